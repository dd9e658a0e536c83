/*
 * Hands a list preference's newly chosen value to ForestSettings.updateSensorPrefsEnabled before
 * the value is stored.
 */
package com.teltevan.forestlwp;

import android.preference.Preference;

final class ListPreferenceListener implements Preference.OnPreferenceChangeListener
{
	private ForestSettings settings;

	ListPreferenceListener(ForestSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// The new value must be a String or the cast throws. Returning true accepts the change.
		settings.updateSensorPrefsEnabled((String) newValue);
		return true;
	}
}
