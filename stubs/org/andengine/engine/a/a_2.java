// Stand-in for the engine's camera, written from its callers: l is its left edge, and it is as
// wide as the screen.
package org.andengine.engine.a;

public class a_2 {
    public float l;
    protected float width;

    public a_2(final float width) {
        this.width = width;
    }

    /** Centre x. */
    public float h() {
        return l + width * 0.5f;
    }

    /** Width. */
    public float f() {
        return width;
    }

    /** Right edge. */
    public float d() {
        return l + width;
    }
}
