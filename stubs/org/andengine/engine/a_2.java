// Stand-in for the engine, written from its callers: no GL. It keeps its update handlers and
// scene, and each frame, from a loop on the main looper, runs the handlers with the elapsed
// seconds, updates the scene's modifiers and draws the scene with the camera.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.engine.handler.UpdateHandler;

/**
 * Unlike AndEngine's Engine, which runs update handlers on its own update thread and draws on the
 * GL thread, this stub does both in one main-looper callback, so handler updates and drawing never
 * run at the same time.
 */
public class a_2 {
    private final org.andengine.engine.a.a_2 camera;
    private final ArrayList<UpdateHandler> handlers = new ArrayList<>();
    private final org.andengine.opengl.util.c glState = new org.andengine.opengl.util.c();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private org.andengine.entity.b.c scene;
    private long frameMillis = 1000 / 60;
    private long lastFrame;
    private boolean running;

    public a_2(final org.andengine.engine.options.b options) {
        camera = options.getCamera();
    }

    public org.andengine.engine.a.a_2 getCamera() {
        return camera;
    }

    public void a(final UpdateHandler updateHandler) {
        handlers.add(updateHandler);
    }

    public void setScene(final org.andengine.entity.b.c scene) {
        this.scene = scene;
    }

    public org.andengine.entity.b.c getScene() {
        return scene;
    }

    public java.util.List<UpdateHandler> getUpdateHandlers() {
        return java.util.Collections.unmodifiableList(handlers);
    }

    public org.andengine.opengl.util.c getGLState() {
        return glState;
    }

    public void setFramesPerSecond(final int framesPerSecond) {
        frameMillis = 1000 / framesPerSecond;
    }

    public void start() {
        if (!running) {
            running = true;
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(frame, frameMillis);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    private void frame() {
        final long now = SystemClock.uptimeMillis();
        final float seconds = (now - lastFrame) / 1000f;
        lastFrame = now;
        for (final UpdateHandler updateHandler : new ArrayList<>(handlers))
            updateHandler.onUpdate(seconds);
        if (scene != null) {
            scene.update(seconds);
            glState.draws.clear();
            scene.draw(glState, camera);
        }
        handler.postDelayed(frame, frameMillis);
    }
}
