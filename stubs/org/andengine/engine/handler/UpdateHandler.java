// Stand-in for the engine's update handler, written from its callers.
package org.andengine.engine.handler;

public interface UpdateHandler {
    void onUpdate(float secondsElapsed);
}
