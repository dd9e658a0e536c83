/*
 * Fixes the order of setup in onCreate. Subclasses supply the preferences, the model, the engine
 * and three steps driven by callbacks, and each step starts the next from its callback. As a
 * result the scene is set on the engine only after resources load, and population runs last. The
 * visibility of any wallpaper engine starts or stops the one shared engine, while offset and
 * surface changes go straight to the model.
 */
package com.teltevan.forestlwp.libraries.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.teltevan.forestlwp.display.ScreenSize;
import com.teltevan.forestlwp.libraries.livewallpaper.model.LiveWallpaperModel;
import com.teltevan.forestlwp.libraries.preferences.PreferenceHelper;

/**
 * Wallpaper service that builds its world once, when it is created: preferences, then the model,
 * then the engine with the model as camera, then resources, the scene and its population. Frames
 * run while a wallpaper engine is visible.
 */
public abstract class LiveWallpaper extends WallpaperService implements org.andengine.opengl.view.b {
	private org.andengine.engine.a_2 engine;
	private LiveWallpaperModel model;

	public abstract PreferenceHelper createPreferences();

	public abstract LiveWallpaperModel createModel(final ScreenSize screenSize);

	public abstract org.andengine.engine.a_2 createEngine(final org.andengine.engine.options.b options);

	public abstract void loadResources(final org.andengine.ui.a.a_2 callback);

	public abstract void createScene(final org.andengine.ui.a.b callback);

	public abstract void populateScene(final org.andengine.ui.a.c callback);

	public abstract void onStop();

	public abstract void onWallpaperDestroyed();

	@Override
	public void onCreate() {
		super.onCreate();
		// The returned helper is not kept.
		createPreferences();
		model = createModel(new ScreenSize(this));
		// The model is cast to the camera type, so createModel must return an object of that type,
		// such as a subclass of WallpaperCamera.
		engine = createEngine(new org.andengine.engine.options.b((org.andengine.engine.a.a_2) model));
		// Each step runs the next from its callback. populateScene's callback does nothing, so
		// population is the last step.
		loadResources(() -> createScene(scene -> {
			engine.setScene(scene);
			populateScene(() -> { });
		}));
	}

	@Override
	public void onDestroy() {
		// The engine is stopped before the subclass's onStop and before the service itself is torn
		// down.
		engine.stop();
		onStop();
		super.onDestroy();
	}

	public final org.andengine.engine.a_2 getEngine() {
		return engine;
	}

	public void onResume() {
		engine.start();
	}

	public void onPause() {
		engine.stop();
	}

	/**
	 * Hands visibility, offsets and size changes of the wallpaper to the service and its model.
	 */
	public class BaseWallpaperEngine extends WallpaperService.Engine {
		public BaseWallpaperEngine(final org.andengine.opengl.view.b renderer) {
		}

		@Override
		public void onVisibilityChanged(final boolean visible) {
			// Every wallpaper engine drives the service's single engine, so hiding any one of them
			// stops frames for all of them.
			if (visible)
				LiveWallpaper.this.onResume();
			else
				LiveWallpaper.this.onPause();
		}

		@Override
		public void onOffsetsChanged(final float xOffset, final float yOffset, final float xOffsetStep, final float yOffsetStep, final int xPixels, final int yPixels) {
			model.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixels, yPixels);
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// The size is read again from the service; the width and height passed in are not
			// used.
			model.setScreenSize(new ScreenSize(LiveWallpaper.this));
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Runs after the platform's own teardown of this wallpaper engine.
			onWallpaperDestroyed();
		}
	}
}
