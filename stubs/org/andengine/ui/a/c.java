// Stand-in for the engine's scene-populated callback, written from its callers.
package org.andengine.ui.a;

public interface c {
    void a();
}
