// Stand-in for the engine's texture region on a row of a texture, written from its callers.
package org.andengine.opengl.texture.a;

import org.andengine.opengl.texture.Texture;

public class d extends b {
    public d(final Texture texture, final float x, final float width, final float height) {
        super(texture, x, 0, width, height);
    }

    /** Texture x. */
    public float i() {
        return x;
    }

    /** Texture y. */
    public float j() {
        return y;
    }
}
