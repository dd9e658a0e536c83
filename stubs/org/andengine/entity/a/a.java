// Stand-in for the engine's delay modifier, written from its callers: it counts its duration
// down, then tells its listener.
package org.andengine.entity.a;

import org.andengine.util.d.d;

public class a extends d {
    private final float duration;
    private final d.a listener;
    private float elapsed;

    public a(final float duration) {
        this(duration, null);
    }

    public a(final float duration, final d.a listener) {
        this.duration = duration;
        this.listener = listener;
    }

    @Override
    public boolean update(final float secondsElapsed, final Object item) {
        if (elapsed == 0 && listener != null)
            listener.a(item);
        elapsed += secondsElapsed;
        if (elapsed < duration)
            return false;
        if (listener != null)
            listener.a(this, item);
        return true;
    }
}
