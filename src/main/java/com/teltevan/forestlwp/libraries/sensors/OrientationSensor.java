/*
 * Receives events from the deprecated combined orientation sensor type and reads azimuth, pitch
 * and roll from its values; isAvailable reports whether the device lists any sensor of that type.
 */
package com.teltevan.forestlwp.libraries.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;

public final class OrientationSensor
        extends
            SensorBase
        implements
            SensorEventListener {
    private ArrayList<Object> listeners = new ArrayList<Object>();


    @Override
    public final void onSensorChanged(final SensorEvent event) {
        // Events of any other sensor type are ignored.
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
        	final float azimuth = event.values[0];
        	final float pitch = event.values[1];
        	final float roll = event.values[2];
        	for (final Object listener : new ArrayList<Object>(listeners)) {
        	}
        }
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        
    }
    
    
    
    public static boolean isAvailable(final Context context) {
		return hasSensor(context, Sensor.TYPE_ORIENTATION);
	}
}
