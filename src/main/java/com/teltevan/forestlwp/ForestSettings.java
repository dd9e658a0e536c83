/*
 * Runs the wallpaper's settings screen. It looks up the preference widgets by key, copies every
 * stored value into its widget and summary, listens for later changes and connects the buttons to
 * their click listeners. Each change goes through onSharedPreferenceChanged, which cuts any
 * earlier current-value suffix from the summary before adding the new one, so repeated calls do
 * not stack suffixes. The sensor type list is narrowed to entries that match this device's
 * sensors. updateSensorPrefsEnabled disables the sensor rate, smoothing and movement speed
 * controls when the type is none.
 */
package com.teltevan.forestlwp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import com.teltevan.forestlwp.ForestPreferences.SensorType;
import com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaperSettingsActivity;
import com.teltevan.forestlwp.libraries.sensors.AccelerometerSensor;
import com.teltevan.forestlwp.libraries.sensors.CompassSensor;
import com.teltevan.forestlwp.libraries.sensors.OrientationSensor;
import com.teltevan.forestlwp.libraries.ui.SeekBarDialogPreference;
import com.teltevan.forestlwp.libraries.ui.SeekBarStringPreference;
import com.teltevan.forestlwp.libraries.ui.TimePickerPreference;

public class ForestSettings extends LiveWallpaperSettingsActivity implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {

    private ListPreference sensorTypePref;
    private SeekBarStringPreference sensorRatePref;
    private SeekBarStringPreference sensorSmoothingPref;
    private SeekBarStringPreference movementSpeedPref;
    private CheckBoxPreference showTreesPref;
    CheckBoxPreference showGrassPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These casts require the preference layout to declare these exact types under these keys;
        // a different type throws ClassCastException, and a missing key leaves the field null.
        sensorTypePref = (ListPreference) findPreference("SensorType");
        sensorRatePref = (SeekBarStringPreference) findPreference("SensorRate");
        sensorSmoothingPref = (SeekBarStringPreference) findPreference("SensorSmoothing");
        movementSpeedPref = (SeekBarStringPreference) findPreference("SensorMovementSpeed");
        showTreesPref = (CheckBoxPreference) findPreference("ShowTrees");
        showGrassPref = (CheckBoxPreference) findPreference("ShowGrass");

        SharedPreferences sharedPrefs = getPreferenceManager().getSharedPreferences();

        // Runs every stored key through the change handler so that widgets and summaries show the
        // saved values before any edit.
        for (String key : sharedPrefs.getAll().keySet()) {
            onSharedPreferenceChanged(sharedPrefs, key);
        }

        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Sets the enabled state once, from the sensor type stored at startup.
        updateSensorPrefsEnabled(sensorTypePref.getValue());

        SensorType bestSensor;
        // A compass sensor offers the full list including both; otherwise the list offers
        // accelerometer only, compass only, or none.
        if (CompassSensor.isAvailable(this)) {
            bestSensor = SensorType.both;
        } else if (AccelerometerSensor.isAvailable(this)) {
            bestSensor = SensorType.accelerometer;
        } else if (OrientationSensor.isAvailable(this)) {
            bestSensor = SensorType.compass;
        } else {
            bestSensor = SensorType.none;
        }
        switch (bestSensor) {
            case accelerometer:
                sensorTypePref.setEntries(R.array.sensor_type_accelerometer_list_preference);
                sensorTypePref.setEntryValues(R.array.sensor_type_accelerometer_values_list_preference);
                break;
            case compass:
                sensorTypePref.setEntries(R.array.sensor_type_compass_list_preference);
                sensorTypePref.setEntryValues(R.array.sensor_type_compass_values_list_preference);
                break;
            case both:
                sensorTypePref.setEntries(R.array.sensor_type_list_preference);
                sensorTypePref.setEntryValues(R.array.sensor_type_values_list_preference);
                break;
            case none:
                sensorTypePref.setEntries(R.array.sensor_type_none_list_preference);
                sensorTypePref.setEntryValues(R.array.sensor_type_none_values_list_preference);
                break;
        }

        sensorTypePref.setOnPreferenceChangeListener(new ListPreferenceListener(this));

        showTreesPref.setOnPreferenceChangeListener(new CheckBoxPreferenceListener(this));

        //***********************************
        // SET UP BUTTON CLICK LISTENERS
        findPreference("ResetToDefaults").setOnPreferenceClickListener(
                new ResetDefaultsClickListener(this));

        findPreference("SetToLowSettings").setOnPreferenceClickListener(
                new LowSettingsClickListener(this));

        findPreference("About").setOnPreferenceClickListener(
                new AboutClickListener(this));

        findPreference("Calibration").setOnPreferenceClickListener(
                new CalibrationClickListener(this));

        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        Preference pref = findPreference(key);

        // The label may contain line breaks, so a copy with them removed is also matched; this
        // finds suffixes written by the one-line branch below.
        String tCurrentID = getString(R.string.current).replace("\n", "");
        String tSummary;

        // A key with no preference on this screen gets an empty summary base and matches none of
        // the type checks below.
        if (pref == null) {
            tSummary = "";
        } else {
            if (pref.getSummary() == null) {
                tSummary = "";
            } else {
                tSummary = pref.getSummary().toString();
            }
        }

        //lets remove the "current" string if it already exists
        if (tSummary.contains(getString(R.string.current))) {
            // Everything from the label onward is cut, so a summary of base, label and old value
            // becomes just the base before the new value is added.
            tSummary = tSummary.substring(0, tSummary.indexOf(getString(R.string.current)));
        } else {
            if (tSummary.contains(tCurrentID)) {
                tSummary = tSummary.substring(0, tSummary.indexOf(tCurrentID));
            }
        }

        if (pref instanceof ListPreference) {
            ((ListPreference) pref).setValue(sharedPreferences.getString(key, null));
            // Shows the readable entry text for the stored value, not the stored value itself.
            String tValue = ((ListPreference) pref).getEntry().toString();
            pref.setSummary(tSummary + getString(R.string.current) + tValue);
            //a summary shorter than 2 characters is shown without line breaks
            if (tSummary.length() < 2 ) {
                pref.setSummary(pref.getSummary().toString().replace("\n", ""));
            }
        } else if (pref instanceof SeekBarDialogPreference) {
            ((SeekBarDialogPreference) pref).setStoredValue(sharedPreferences.getString(key, null));
            // Seek bar dialog preferences show their own summary value after the label; the string
            // seek bar, check box and time picker branches update only the widget state and leave
            // the summary alone.
            String tValue = ((SeekBarDialogPreference) pref).getSummaryValue().toString();
            pref.setSummary(tSummary + getString(R.string.current) + tValue);
        } else if (pref instanceof SeekBarStringPreference) {
            ((SeekBarStringPreference) pref).setStoredValue(sharedPreferences.getString(key, null));
        } else if (pref instanceof CheckBoxPreference) {
            ((CheckBoxPreference) pref).setChecked(sharedPreferences.getBoolean(key, false));
        } else if (pref instanceof TimePickerPreference) {
            ((TimePickerPreference) pref).setTime(sharedPreferences.getString(key, null));
        }
    }

    final void updateSensorPrefsEnabled(String value) {
        // Compares against the enum name, so the stored list value must equal the constant name
        // none exactly.
        if (SensorType.none.name().equals(value)) {
            sensorRatePref.setEnabled(false);
            sensorSmoothingPref.setEnabled(false);
            movementSpeedPref.setEnabled(false);
        } else {
            sensorRatePref.setEnabled(true);
            sensorSmoothingPref.setEnabled(true);
            movementSpeedPref.setEnabled(true);
        }
    }

}
