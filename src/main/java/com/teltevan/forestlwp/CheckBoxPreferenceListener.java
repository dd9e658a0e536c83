/*
 * Copies any change of the preference it is registered on onto the settings screen's grass
 * checkbox.
 */
package com.teltevan.forestlwp;

import android.preference.Preference;

final class CheckBoxPreferenceListener implements Preference.OnPreferenceChangeListener {
    private ForestSettings settings;

    CheckBoxPreferenceListener(ForestSettings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast throws if the new value is not a Boolean. Returning true lets the preference
        // store the value.
        settings.showGrassPref.setChecked((Boolean) newValue);
        return true;
    }
}
