// Stand-in for the engine's texture region, written from its callers: its texture, place and size.
package org.andengine.opengl.texture.a;

import org.andengine.opengl.texture.Texture;

public class b {
    private final Texture texture;
    protected final float x, y, width, height;

    public b(final Texture texture, final float x, final float y, final float width, final float height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Texture getTexture() {
        return texture;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
