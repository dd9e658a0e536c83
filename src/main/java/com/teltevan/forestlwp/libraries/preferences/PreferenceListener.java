/*
 * Callback through which PreferenceHelper reports the key of each changed preference.
 */
package com.teltevan.forestlwp.libraries.preferences;

public interface PreferenceListener {
	public void onPreferenceChanged(final PreferenceHelper prefs, final String key);
}
