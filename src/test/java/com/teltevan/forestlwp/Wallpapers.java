/*
 * Drives ForestLiveWallpaper for the tests: each instance creates the service and one engine and
 * takes that engine through creation, a 320 by 470 surface and visibility. Static helpers give the
 * application context and its default shared preferences, write settings through
 * ForestPreferences, add sensors and advance the main looper's clock. Instance helpers reach the
 * engine's update handlers, its camera as WallpaperModel and the depth scene.
 */
package com.teltevan.forestlwp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import com.teltevan.forestlwp.depth.DepthScene;
import com.teltevan.forestlwp.depth.WallpaperModel;

/** Starts the wallpaper as Android does and reaches into what it built. */
final class Wallpapers {
	/**
	 * Fields initialise before the constructor body, so the service and its engine exist before
	 * the engine is started.
	 */
	final ForestLiveWallpaper service = Robolectric.buildService(ForestLiveWallpaper.class).create().get();
	final WallpaperService.Engine engine = service.onCreateEngine();

	Wallpapers() {
		// Steps run in the order the system calls them; tests needing another size call
		// onSurfaceChanged again.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 320, 470);
		engine.onVisibilityChanged(true);
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	/**
	 * Writing through ForestPreferences rather than the raw editor applies whatever conversion it
	 * makes on store.
	 */
	static void set(final String key, final String value) {
		new ForestPreferences(context()).putString(key, value);
	}

	static void addSensors(final int... types) {
		for (final int type : types)
			shadowOf((SensorManager) context().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(type));
	}

	/**
	 * Advances the main looper's clock by millis and runs each task due by then, which is how
	 * frames and timed modifiers progress.
	 */
	static void run(final long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	<T> T handler(final Class<T> type) {
		// First handler of the type in registration order, or null.
		for (final Object handler : service.getEngine().getUpdateHandlers())
			if (type.isInstance(handler))
				return type.cast(handler);
		return null;
	}

	WallpaperModel model() {
		return (WallpaperModel) service.getEngine().getCamera();
	}

	DepthScene depthScene() {
		// The depth scene is the first child of the engine's scene.
		return (DepthScene) service.getEngine().getScene().b(0);
	}

	/** The depth scene's items of exactly this class. */
	<T> java.util.List<T> items(final Class<T> type) {
		// Exact class match, so an instance of a subclass is not returned for its parent class; a
		// new list is built on each call.
		return depthScene().a_3.stream().filter(item -> item.getClass() == type).map(type::cast).toList();
	}

	long count(final Class<?> type) {
		return items(type).size();
	}
}
