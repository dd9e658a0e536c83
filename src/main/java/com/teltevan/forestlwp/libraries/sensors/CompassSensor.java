/*
 * Fuses accelerometer and magnetometer readings into a running heading in degrees, kept modulo
 * 360, plus a tilt factor, and passes both to every registered HeadingListener. Readings are
 * cached as they arrive, and a new heading is computed only on a magnetometer event once both
 * sensors have reported. The heading is built up from changes between successive azimuths rather
 * than taken directly. It uses an upright-remapped azimuth when the device is tilted and half the
 * change of the flat azimuth otherwise.
 */
package com.teltevan.forestlwp.libraries.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

import com.teltevan.forestlwp.ForestWorld;
import com.teltevan.forestlwp.display.ScreenSize;
import com.teltevan.forestlwp.libraries.sensors.listeners.HeadingListener;

import java.util.ArrayList;

public final class CompassSensor
		extends
			SensorBase
		implements
			SensorEventListener {
	private final Context context;
	private Sensor magnetometer = null;
	private Sensor accelerometer = null;
	private ArrayList<HeadingListener> listeners;
	private float[] gravity;
	private float[] magneticField;
	private final float[] rotationMatrix;
	private final float[] remappedMatrix;
	private final float[] inclinationMatrix;
	private final float[] orientation;
	private final float[] remappedOrientation;
	/**
	 * Set by each magnetometer event and cleared once a heading is computed, so accelerometer
	 * events alone never trigger a recalculation.
	 */
	private boolean magneticUpdated;
	private float heading;
	/**
	 * The previous remapped and flat azimuths in degrees, from which the next change is measured;
	 * both start at 0.
	 */
	private float lastPitch;
	private float lastAzimuth;
	private float tilt;
	
	
	private CompassSensor(final Context context, final byte flags) {
		this.context = context;
		listeners = new ArrayList<HeadingListener>();
		rotationMatrix = new float[16];
		remappedMatrix = new float[16];
		inclinationMatrix = new float[16];
		orientation = new float[3];
		remappedOrientation = new float[3];
		heading = 0;
	}
	
	public CompassSensor(final Context context) {
		this(context, (byte) 0);
	}
	
	
	public final boolean startListening(final int rate) {
		boolean result;
		
		if (!isAvailable(context)) {
			result = false;
		} else {
			final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			boolean success = true;
			// The accelerometer always uses the UI delay and only the magnetometer takes rate; the
			// non-short-circuit &= still attempts the second registration when the first fails,
			// and the result is true only if both succeed.
			success &= sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
			success &= sensorManager.registerListener(this, magnetometer, rate);
			result = success;
		}
		
		return result;
	}
	
	public final void stopListening() {
		if (isAvailable(context))
			if (magnetometer != null && accelerometer != null) {
				final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
				sensorManager.unregisterListener(this, magnetometer);
				sensorManager.unregisterListener(this, accelerometer);
			}
	}
	

	@Override
	public final void onSensorChanged(final SensorEvent event) {
		switch (event.sensor.getType()) {
			
			case Sensor.TYPE_ACCELEROMETER:
				// Copies are kept because the framework may reuse the event's values array for
				// later events.
				gravity = event.values.clone();
				break;
				
			case Sensor.TYPE_MAGNETIC_FIELD:
				magneticField = event.values.clone();
				magneticUpdated = true;
				break;
				
			default:
				break;
		}
		
		if (magneticField != null
				&& gravity != null
				&& magneticUpdated) {
			magneticUpdated = false;
			
			// Fills a 4x4 rotation matrix (16 entries) from the latest gravity and magnetic field
			// vectors.
			SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, magneticField);
			
			SensorManager.getOrientation(rotationMatrix, orientation);
			// Remapping with world axes X and Z gives the azimuth that fits a device held upright,
			// while the unmapped azimuth fits a device lying flat.
			SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedMatrix);
			SensorManager.getOrientation(remappedMatrix, remappedOrientation);
			
			orientation[0] = (float) Math.toDegrees(orientation[0]);
			orientation[1] = (float) Math.toDegrees(orientation[1]);
			orientation[2] = (float) Math.toDegrees(orientation[2]);
			
			remappedOrientation[0] = (float) Math.toDegrees(remappedOrientation[0]);
			remappedOrientation[1] = (float) Math.toDegrees(remappedOrientation[1]);
			remappedOrientation[2] = (float) Math.toDegrees(remappedOrientation[2]);
			
			final float x = gravity[0];
			final float y = gravity[1];
			// Tilt is the share of gravity lying in the device's x/y plane: about 0 when flat and
			// about 1 when upright; e.g. x = 0, y = 9.81 gives 1.0.
			tilt = (float) Math.sqrt(x * x + y * y) / SensorManager.GRAVITY_EARTH;
			// Above 0.3 the full change of the remapped azimuth is used, otherwise half the change
			// of the flat azimuth. Adding 360 before % keeps small negative sums positive: heading
			// 350 with a weighted change of 20 gives (20 + 350 + 360) % 360 = 10, and heading 5
			// with -10 gives 355.
			heading = (((tilt > 0.3f) ?
					1f * ForestWorld.angleDifference(lastPitch, remappedOrientation[0])
					: 0.50f * ForestWorld.angleDifference(lastAzimuth, orientation[0])) + heading + 360) % 360;
			
			// A copy is iterated so listeners may change the list from inside the callback.
			for (final HeadingListener listener : new ArrayList<HeadingListener>(listeners))
				if (listener != null)
					listener.onHeadingChanged(heading, tilt);
			
			// Updated after notifying, so the next event measures its change from this reading.
			this.lastPitch = remappedOrientation[0];
			this.lastAzimuth = orientation[0];
		}
	}

	@Override
	public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
		if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
			if (accuracy <= SensorManager.SENSOR_STATUS_UNRELIABLE) {
				final Toast toast = Toast.makeText(context, "Compass is not calibrated. To calibrate - twist your phone in a 8 figure.", Toast.LENGTH_LONG);
				ScreenSize.showToast(toast);
			}
	}
	
	
	public static boolean isAvailable(final Context context) {
		// The compass needs both sensor types to be present.
		return hasSensor(context, Sensor.TYPE_ACCELEROMETER) && hasSensor(context, Sensor.TYPE_MAGNETIC_FIELD);
	}
	
	public final void addListener(final HeadingListener listener) {
    	// Duplicates are allowed, and each entry is notified once per heading.
    	listeners.add(listener);
    }
    
    public final void removeListener(final HeadingListener listener) {
    	listeners.remove(listener);
    }
}
