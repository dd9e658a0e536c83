// Stand-in for the engine's ease function, written from its callers.
package org.andengine.util.d.a;

public interface e {
    float b(float elapsed, float duration);
}
