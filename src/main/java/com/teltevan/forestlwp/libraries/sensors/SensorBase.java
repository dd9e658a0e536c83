/*
 * Shared base for the sensor wrappers, giving them a static check for whether the device lists any
 * sensor of a given type.
 */
package com.teltevan.forestlwp.libraries.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public abstract class SensorBase
		implements
			SensorEventListener {
	protected static boolean hasSensor(final Context context, final int sensorType) {
		final SensorManager sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		final List<Sensor> sensors = sensorMgr.getSensorList(sensorType);
		// An empty list, as for a type the device does not support, yields false.
		if (sensors.size() > 0)
			return true;
		else
			return false;
	}
}
