// Stand-in for the engine's entity, written from its callers: it keeps its place, scale,
// rotation, colour, children in order and modifiers, and draws by drawing its children.
package org.andengine.entity;

import java.util.ArrayList;

/**
 * Unlike AndEngine's Entity, which pushes the GL matrix and applies its own position, rotation and
 * scale before drawing its children, this stub leaves the GL state untouched, so a parent's place,
 * rotation and scale never move what its children draw.
 */
public class a_2 implements c_2 {
    public final org.andengine.util.adt.a.b<c_2> a_3 = new org.andengine.util.adt.a.b<>();
    /** x, y and the x scale. */
    public float b, c, f = 1;
    public float scaleY = 1, rotation, red = 1, green = 1, blue = 1, alpha = 1;
    private ArrayList<org.andengine.util.d.d> modifiers = new ArrayList<>();

    public a_2() {
    }

    public a_2(final float x, final float y) {
        a(x, y);
    }

    public void a(final c_2 child) {
        a_3.add(child);
    }

    public c_2 b(final int index) {
        return a_3.get(index);
    }

    public void a(final d_2 comparator) {
        a_3.sort(comparator);
    }

    public void setX(final float x) {
        b = x;
    }

    public void setY(final float y) {
        c = y;
    }

    public void a(final float x, final float y) {
        b = x;
        c = y;
    }

    public void a(final float red, final float green, final float blue, final float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public void f(final float alpha) {
        this.alpha = alpha;
    }

    public void g(final float rotation) {
        this.rotation = rotation;
    }

    public float n() {
        return rotation;
    }

    public void j(final float scale) {
        f = scale;
        scaleY = scale;
    }

    /** Drops every modifier. */
    public void r() {
        modifiers = new ArrayList<>();
    }

    public void a(final org.andengine.util.d.d modifier) {
        modifiers.add(modifier);
    }

    public boolean hasModifiers() {
        return !modifiers.isEmpty();
    }

    public void update(final float secondsElapsed) {
        for (final org.andengine.util.d.d modifier : new ArrayList<>(modifiers))
            if (modifier.update(secondsElapsed, this))
                modifiers.remove(modifier);
        for (final c_2 child : new ArrayList<>(a_3))
            child.update(secondsElapsed);
    }

    public final void draw(final org.andengine.opengl.util.c glState, final org.andengine.engine.a.a_2 camera) {
        a_(glState, camera);
    }

    protected void a_(final org.andengine.opengl.util.c glState, final org.andengine.engine.a.a_2 camera) {
        for (final c_2 child : a_3)
            child.draw(glState, camera);
    }
}
