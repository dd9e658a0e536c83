// Stand-in for the engine's texture state listener, written from its callers.
package org.andengine.opengl.texture;

public interface d {
}
