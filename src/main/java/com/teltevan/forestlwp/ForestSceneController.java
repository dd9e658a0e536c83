/*
 * Owns the sensor objects that feed the scene. startSensors reads SensorType and SensorRate, then
 * creates and starts the matching sensors with the scene as their listener, and keeps them in
 * fields so that stopSensors can stop exactly those. The constructor registers for preference
 * changes before the first start. A change of either key runs stop and then start, so new sensor
 * objects replace the old ones instead of being adjusted.
 */
package com.teltevan.forestlwp;

import android.hardware.SensorManager;

import com.teltevan.forestlwp.ForestPreferences.SensorRate;
import com.teltevan.forestlwp.ForestPreferences.SensorType;
import com.teltevan.forestlwp.libraries.preferences.PreferenceHelper;
import com.teltevan.forestlwp.libraries.preferences.PreferenceListener;
import com.teltevan.forestlwp.libraries.sensors.AccelerometerSensor;
import com.teltevan.forestlwp.libraries.sensors.CompassSensor;

/**
 * Starts the sensors that SensorType names at the rate SensorRate names and hands their readings
 * to the scene; a change of either setting starts them again.
 */
final class ForestSceneController implements PreferenceListener {
	private final ForestLiveWallpaper wallpaper;
	private final ForestScene scene;
	private final ForestPreferences preferences;
	private AccelerometerSensor accelerometer;
	private CompassSensor compass;

	ForestSceneController(final ForestLiveWallpaper wallpaper, final ForestScene scene, final ForestPreferences preferences) {
		this.wallpaper = wallpaper;
		this.scene = scene;
		this.preferences = preferences;
		preferences.addListener(this);
		startSensors();
	}

	/**
	 * Maps each rate to an Android sensor delay constant, where a faster setting gives a shorter
	 * delay; for example, fast uses the game delay. The switch expression has no default, so it
	 * must cover every SensorRate value to compile.
	 */
	static int sensorDelay(final SensorRate rate) {
		return switch (rate) {
			case fastest -> SensorManager.SENSOR_DELAY_FASTEST;
			case fast -> SensorManager.SENSOR_DELAY_GAME;
			case normal -> SensorManager.SENSOR_DELAY_UI;
			case slow -> SensorManager.SENSOR_DELAY_NORMAL;
		};
	}

	private void startSensors() {
		final SensorType type = preferences.getEnum(SensorType.class);
		final int delay = sensorDelay(preferences.getEnum(SensorRate.class));
		// A type other than accelerometer, compass or both, such as none, leaves both fields null
		// and starts nothing.
		if (type == SensorType.accelerometer || type == SensorType.both) {
			accelerometer = new AccelerometerSensor(wallpaper);
			accelerometer.addListener(scene);
			accelerometer.startListening(delay);
		}
		if (type == SensorType.compass || type == SensorType.both) {
			compass = new CompassSensor(wallpaper);
			compass.addListener(scene);
			compass.startListening(delay);
		}
	}

	private void stopSensors() {
		if (accelerometer != null)
			accelerometer.stopListening();
		if (compass != null)
			compass.stopListening();
		// Clearing the fields keeps a later stop from stopping the same sensor twice when the new
		// type drops one of the two sensors.
		accelerometer = null;
		compass = null;
	}

	@Override
	public final void onPreferenceChanged(final PreferenceHelper helper, final String key) {
		if (SensorType.class.getSimpleName().equals(key) || SensorRate.class.getSimpleName().equals(key)) {
			stopSensors();
			startSensors();
		}
	}
}
