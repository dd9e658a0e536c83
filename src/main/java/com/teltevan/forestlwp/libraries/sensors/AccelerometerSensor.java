/*
 * Listens to the default accelerometer and turns each reading into one sideways acceleration value
 * relative to how the screen is turned, then passes it to every registered OrientationListener.
 * Events arrive only after startListening succeeds, and stopListening unregisters only if a sensor
 * was fetched. Delivery iterates over a copy of the listener list, so listeners may be added or
 * removed at any time, even from inside a callback.
 */
package com.teltevan.forestlwp.libraries.sensors;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.teltevan.forestlwp.libraries.sensors.listeners.OrientationListener;

import java.util.ArrayList;

public final class AccelerometerSensor
        extends
            SensorBase
        implements
            SensorEventListener {
	private final Context context;
	private final Display display;
	/**
	 * Set by startListening and null until then, which lets stopListening skip unregistering.
	 */
	private Sensor accelerometer = null;
    private ArrayList<OrientationListener> listeners;
    
    
    public AccelerometerSensor(final Context context) {
    	this.context = context;
    	display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	listeners = new ArrayList<OrientationListener>();
    }
    
	/**
	 * Returns false without registering when the device has no accelerometer; otherwise returns
	 * the SensorManager's registration result, with rate passed straight through as the sampling
	 * delay.
	 */
	public final boolean startListening(final int rate) {
    	boolean result;
    	
    	if (!hasSensor(context, Sensor.TYPE_ACCELEROMETER)) {
			result = false;
    	} else {
    		final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    		result = sensorManager.registerListener(this, accelerometer, rate);
    	}
    	
    	return result;
    }
    
    public final void stopListening() {
		if (hasSensor(context, Sensor.TYPE_ACCELEROMETER)) {
			if (accelerometer != null) {
				final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
				sensorManager.unregisterListener(this, accelerometer);
			}
		}
    }
    

    @Override
    public final void onSensorChanged(final SensorEvent event) {

    	if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
	        // Pick the axis that matches the current screen orientation
	        float acceleration;
	        
	        // Display.getRotation exists only from API level 8, so older devices fall back to the
	        // coarse portrait or landscape configuration.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
	            switch (display.getRotation()) {
	                case Surface.ROTATION_0:
	                    acceleration = event.values[0];
	                    break;
	
	                // After a quarter turn the screen's horizontal lies along the device's y axis,
	                // negated; e.g. values[1] of 2.5 is delivered as -2.5.
	                case Surface.ROTATION_90:
	                    acceleration = -event.values[1];
	                    break;
	                    
	                // Upside down, the device x axis points the other way, so its sign flips.
	                case Surface.ROTATION_180:
	                    acceleration = -event.values[0];
	                    break;
	                    
	                case Surface.ROTATION_270:
	                    acceleration = event.values[1];
	                    break;
	                    
	                default:
	                	acceleration = event.values[0];
	            }
	        else
	            switch (context.getResources().getConfiguration().orientation) {
	                case Configuration.ORIENTATION_PORTRAIT:
	                	acceleration = event.values[0];
	                    break;
	                    
	                case Configuration.ORIENTATION_LANDSCAPE:
	                	// The configuration does not tell which landscape side is down, so both
	                	// are treated as a quarter turn.
	                	acceleration = -event.values[1];
	                    break;
	                    
	                default:
	                	acceleration = event.values[0];
	            }
	    	
	        // Iterating over a copy lets a listener add or remove listeners during the callback
	        // without a ConcurrentModificationException; null entries are skipped.
	        for (final OrientationListener listener : new ArrayList<OrientationListener>(listeners))
	        	if (listener != null)
	        		listener.onOrientationChanged(acceleration);
    	}
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        
    }
    
    
    public static boolean isAvailable(final Context context) {
		return hasSensor(context, Sensor.TYPE_ACCELEROMETER);
	}
    
    
    public final void addListener(final OrientationListener listener) {
    	// There is no duplicate check: a listener added twice is notified twice per event, and
    	// remove drops only its first occurrence.
    	listeners.add(listener);
    }
    
    public final void removeListener(final OrientationListener listener) {
    	listeners.remove(listener);
    }
}
