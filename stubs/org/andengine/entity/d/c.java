// Stand-in for the engine's frame counter, written from its callers.
package org.andengine.entity.d;

import org.andengine.engine.handler.UpdateHandler;

public class c implements UpdateHandler {
    public int frames;

    @Override
    public void onUpdate(final float secondsElapsed) {
        frames++;
    }
}
