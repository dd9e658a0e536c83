// Stand-in for the engine's modifier, written from its callers.
package org.andengine.util.d;

public abstract class d {
    /** Told when a modifier starts and when it ends. */
    public interface a {
        void a(Object item);

        void a(d modifier, Object item);
    }

    /** Returns true once the modifier has ended. */
    public abstract boolean update(float secondsElapsed, Object item);
}
