/*
 * Receives a single orientation value for each sensor reading.
 */
package com.teltevan.forestlwp.libraries.sensors.listeners;

public interface OrientationListener {
	public void onOrientationChanged(final float orientation);
}
