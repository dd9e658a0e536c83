// Stand-in for the engine's GL state, written from its callers: it does no GL; it keeps the
// translation and records where each sprite of the last frame was drawn.
package org.andengine.opengl.util;

import java.util.ArrayDeque;
import java.util.ArrayList;

public class c {
    public record Draw(org.andengine.entity.sprite.a_2 sprite, float x, float y, float alpha) {
    }

    public final ArrayList<Draw> draws = new ArrayList<>();
    private final ArrayDeque<float[]> saved = new ArrayDeque<>();
    private float x, y;

    /** Push. */
    public void g() {
        saved.push(new float[] {x, y});
    }

    /** Pop. */
    public void h() {
        final float[] translation = saved.pop();
        x = translation[0];
        y = translation[1];
    }

    /** Translate. */
    public void a(final float dx, final float dy) {
        x += dx;
        y += dy;
    }

    public void draw(final org.andengine.entity.sprite.a_2 sprite) {
        draws.add(new Draw(sprite, x + sprite.b, y + sprite.c, sprite.alpha));
    }
}
