// Stand-in for the engine's options, written from its callers: they hold the camera.
package org.andengine.engine.options;

public class b {
    private final org.andengine.engine.a.a_2 camera;

    public b(final org.andengine.engine.a.a_2 camera) {
        this.camera = camera;
    }

    public org.andengine.engine.a.a_2 getCamera() {
        return camera;
    }
}
