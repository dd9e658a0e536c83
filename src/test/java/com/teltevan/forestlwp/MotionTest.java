/*
 * Tests that the sensor settings start and restart the right listeners, that each rate maps to a
 * delay, and that accelerometer and compass readings move the model over the smoothing time. The
 * helpers go through Robolectric's shadow sensor manager. send builds an event for the default
 * sensor of a type and delivers it to every registered listener. listening reduces the registered
 * listeners to their distinct classes.
 */
package com.teltevan.forestlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import com.teltevan.forestlwp.depth.WallpaperModel;
import com.teltevan.forestlwp.libraries.sensors.AccelerometerSensor;
import com.teltevan.forestlwp.libraries.sensors.CompassSensor;
import com.teltevan.forestlwp.libraries.sensors.OrientationSensor;

@RunWith(RobolectricTestRunner.class)
public class MotionTest {
	private static ShadowSensorManager sensors() {
		return shadowOf((SensorManager) Wallpapers.context().getSystemService(Context.SENSOR_SERVICE));
	}

	private static void send(final int type, final float... values) {
		final SensorManager manager = (SensorManager) Wallpapers.context().getSystemService(Context.SENSOR_SERVICE);
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(manager.getDefaultSensor(type), values).build());
	}

	private static List<Class<?>> listening() {
		// Duplicates are removed, so the size counts sensor classes rather than registrations.
		return sensors().getListeners().stream().<Class<?>>map(SensorEventListener::getClass).distinct().toList();
	}

	@Test
	public void sensorTypeStartsWhatItNamesAndAChangeRestartsThem() {
		Wallpapers.addSensors(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
		// Set before construction, so the first start sees none and registers nothing.
		Wallpapers.set("SensorType", "none");
		new Wallpapers();
		assertEquals(List.of(), listening());
		// Each set after construction reaches the controller's onPreferenceChanged, which stops
		// the sensors and starts them again.
		Wallpapers.set("SensorType", "accelerometer");
		assertEquals(List.of(AccelerometerSensor.class), listening());
		Wallpapers.set("SensorType", "compass");
		assertEquals(List.of(CompassSensor.class), listening());
		Wallpapers.set("SensorType", "both");
		assertEquals(2, listening().size());
		// The first listener is kept so the test can show that a rate change replaces it with a
		// new object.
		final Object before = sensors().getListeners().get(0);
		Wallpapers.set("SensorRate", "fastest");
		assertEquals(2, listening().size());
		assertTrue(sensors().getListeners().get(0) != before);
	}

	@Test
	public void sensorRateNamesTheSensorDelay() {
		assertEquals(SensorManager.SENSOR_DELAY_FASTEST, ForestSceneController.sensorDelay(ForestPreferences.SensorRate.fastest));
		assertEquals(SensorManager.SENSOR_DELAY_GAME, ForestSceneController.sensorDelay(ForestPreferences.SensorRate.fast));
		assertEquals(SensorManager.SENSOR_DELAY_UI, ForestSceneController.sensorDelay(ForestPreferences.SensorRate.normal));
		assertEquals(SensorManager.SENSOR_DELAY_NORMAL, ForestSceneController.sensorDelay(ForestPreferences.SensorRate.slow));
	}

	@Test
	public void tiltingTurnsTheSceneOverTheSmoothingTime() {
		Wallpapers.addSensors(Sensor.TYPE_ACCELEROMETER);
		Wallpapers.set("SensorMovementSpeed", "high");
		final WallpaperModel model = new Wallpapers().model();
		// x is half of gravity, and asin(0.5) is 30 degrees of tilt.
		send(Sensor.TYPE_ACCELEROMETER, SensorManager.GRAVITY_EARTH * 0.5f, 0f, 8f);
		// After 200 ms the rotation is expected to be only part of the way, between zero and its
		// final value.
		Wallpapers.run(200);
		// The test expects the 30 degrees to be scaled by 1.5 for the high movement speed and
		// converted to radians, which is about 0.785.
		final float expected = (float) Math.toRadians(30 * 1.5);
		assertTrue(model.getRotation() > 0 && model.getRotation() < expected);
		// After 600 ms in total, the eased transition is expected to have reached its end.
		Wallpapers.run(400);
		assertEquals(expected, model.getRotation(), 1e-4f);
	}

	@Test
	public void turningWithThePhoneHeldUpScrollsTheScene() {
		Wallpapers.addSensors(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
		Wallpapers.set("SensorType", "compass");
		final WallpaperModel model = new Wallpapers().model();
		// Gravity along y holds the phone upright, and the two magnetic readings that follow point
		// in different directions, so the heading changes between them.
		send(Sensor.TYPE_ACCELEROMETER, 0f, SensorManager.GRAVITY_EARTH, 0f);
		send(Sensor.TYPE_MAGNETIC_FIELD, 0f, 0f, -40f);
		// The scene takes its first heading as its start without easing. Then 100 ms passes before
		// the turn.
		Wallpapers.run(100);
		send(Sensor.TYPE_MAGNETIC_FIELD, 40f, 0f, 0f);
		Wallpapers.run(1000);
		// Only the size of the scroll is checked, so a turn in either direction passes.
		assertEquals(0.5f * model.maxOffset, Math.abs(model.scroll), 0.01f * model.maxOffset);
	}

	@Test
	public void anUnreliableCompassShowsTheCalibrationToast() {
		Wallpapers.addSensors(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
		Wallpapers.set("SensorType", "compass");
		new Wallpapers();
		final SensorManager manager = (SensorManager) Wallpapers.context().getSystemService(Context.SENSOR_SERVICE);
		// Reports the magnetic sensor as unreliable straight to the first listener, without going
		// through event delivery.
		sensors().getListeners().get(0).onAccuracyChanged(manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_STATUS_UNRELIABLE);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Compass is not calibrated"));
	}

	@Test
	public void theOrientationSensorTakesAnOrientationEvent() {
		// The test passes as long as handling an orientation event throws nothing; it makes no
		// other assertion.
		new OrientationSensor().onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)).setValues(new float[] {10f, 20f, 30f}).build());
	}
}
