// Stand-in for the engine's sequence modifier, written from its callers: its modifiers run one
// after the other.
package org.andengine.entity.a;

import org.andengine.util.d.d;

public class e extends d {
    private final d[] modifiers;
    private int current;

    public e(final d... modifiers) {
        this.modifiers = modifiers;
    }

    @Override
    public boolean update(final float secondsElapsed, final Object item) {
        if (modifiers[current].update(secondsElapsed, item))
            current++;
        return current == modifiers.length;
    }
}
