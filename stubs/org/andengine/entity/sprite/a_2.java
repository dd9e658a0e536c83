// Stand-in for the engine's sprite, written from its callers: an entity the size of its texture
// region that, drawn, leaves a record in the GL state.
package org.andengine.entity.sprite;

public class a_2 extends org.andengine.entity.a_2 {
    private final org.andengine.opengl.texture.a.b region;
    private float width, height;

    public a_2(final float x, final float y, final org.andengine.opengl.texture.a.b region, final org.andengine.opengl.vbo.d vbo) {
        super(x, y);
        this.region = region;
        width = region.getWidth();
        height = region.getHeight();
    }

    public float a() {
        return width;
    }

    public void a(final float width) {
        this.width = width;
    }

    public float b() {
        return height;
    }

    public void c(final float height) {
        this.height = height;
    }

    public org.andengine.opengl.texture.a.b d() {
        return region;
    }

    /** Scaled width. */
    public float w() {
        return width * f;
    }

    /** Scaled height. */
    public float x() {
        return height * scaleY;
    }

    @Override
    protected void a_(final org.andengine.opengl.util.c glState, final org.andengine.engine.a.a_2 camera) {
        glState.draw(this);
        super.a_(glState, camera);
    }
}
