// Stand-in for the engine's bitmap atlas source, written from its callers.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface a {
    /** Width. */
    int a();

    /** Height. */
    int b();
}
