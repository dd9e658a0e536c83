/*
 * Receives a compass heading together with a tilt value.
 */
package com.teltevan.forestlwp.libraries.sensors.listeners;

public interface HeadingListener {
	public void onHeadingChanged(final float heading, final float tilt);
}
