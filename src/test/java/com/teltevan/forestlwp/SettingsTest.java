/*
 * Drives the ForestSettings screen under Robolectric as a user would: a preference is clicked, the
 * main looper is drained, the newest AlertDialog is taken and one of its buttons or views is used,
 * and the result is read back from shared preferences and from preference summaries. Settings
 * written with Wallpapers.set while the screen is open show that its summaries follow outside
 * changes. The sensor test builds a fresh activity after each addSensors, so each list it checks
 * is made after those sensors exist.
 */
package com.teltevan.forestlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.teltevan.forestlwp.libraries.ui.TimePickerPreference;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * JUnit makes a new test object per test, so each test gets its own activity, taken through
	 * setup() to the resumed state.
	 */
	private final ForestSettings settings = Robolectric.buildActivity(ForestSettings.class).setup().get();

	/**
	 * Returns whichever dialog was shown last; this is the one the click opened only if the click
	 * opens one.
	 */
	private AlertDialog click(final String key) {
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * A dialog button reaches its listener through a message posted to the looper, so the idle
	 * lets the listener's writes finish before the test reads preferences.
	 */
	private static void press(final AlertDialog dialog, final int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first from the view itself through children in order; the first match wins, and null
	 * comes back if there is none.
	 */
	private static <T extends View> T find(final View view, final Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup group)
			for (int i = 0; i < group.getChildCount(); i++) {
				final T found = find(group.getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Throws NullPointerException for a preference with no summary, which is why the SensorRate
	 * check reads getSummary directly.
	 */
	private String summary(final String key) {
		return settings.findPreference(key).getSummary().toString();
	}

	@Test
	public void storedValuesShowWithTheCurrentMarkerReplacedOnEachChange() {
		assertEquals("Current: By the time", summary("DayAndNightMode"));
		assertEquals("\nCurrent: Low", summary("TreeDensity"));
		Wallpapers.set("TreeDensity", "high");
		// Two writes in a row: the summary must hold only the marker for the last value, so each
		// change replaces the marker rather than adding another.
		Wallpapers.set("TreeDensity", "medium");
		assertEquals("\nCurrent: Medium", summary("TreeDensity"));
		final Preference mode = settings.findPreference("DayAndNightMode");
		// A base summary set from code is kept in front of the marker, with a newline between
		// them.
		mode.setSummary("Day or night");
		Wallpapers.set("DayAndNightMode", "always_night");
		Wallpapers.set("DayAndNightMode", "always_day");
		assertEquals("Day or night\nCurrent: Always day", summary("DayAndNightMode"));
		// Characters 1 to 4 of both "06:00 AM" and "06:00" are "6:00", so this holds in 12- and
		// 24-hour style alike.
		assertEquals("6:00", summary("SunshineTime").substring(1, 5));
	}

	@Test
	public void sensorTypesFollowTheSensorsAndNoneDisablesTheSensorSettings() {
		final ListPreference sensorType = (ListPreference) settings.findPreference("SensorType");
		// With no sensors the list has a single entry value.
		assertEquals(1, sensorType.getEntryValues().length);

		Wallpapers.addSensors(Sensor.TYPE_ACCELEROMETER);
		final ListPreference tilt = (ListPreference) Robolectric.buildActivity(ForestSettings.class).setup().get().findPreference("SensorType");
		assertEquals("accelerometer", tilt.getEntryValues()[1]);
		Wallpapers.addSensors(Sensor.TYPE_MAGNETIC_FIELD);
		final ForestSettings all = Robolectric.buildActivity(ForestSettings.class).setup().get();
		// Accelerometer plus magnetic field gives four entry values.
		assertEquals(4, ((ListPreference) all.findPreference("SensorType")).getEntryValues().length);

		all.findPreference("SensorType").performClick(all.getPreferenceScreen());
		final AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// The first entry is the one that stores "none".
		list.getListView().performItemClick(null, 0, 0);
		list.dismiss(); // ListPreference posts this to the dialog's window, which Robolectric never attaches
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("none", Wallpapers.prefs().getString("SensorType", null));
		// Choosing none disables the rate, smoothing and movement speed preferences.
		for (final String key : new String[] {"SensorRate", "SensorSmoothing", "SensorMovementSpeed"})
			assertFalse(all.findPreference(key).isEnabled());
	}

	@Test
	public void treesSetTheGrassCheckBox() {
		// ShowTrees starts checked, so the click turns it off, and the ShowGrass box on the same
		// screen ends up unchecked with it.
		click("ShowTrees");
		assertFalse(((CheckBoxPreference) settings.findPreference("ShowGrass")).isChecked());
		assertFalse(Wallpapers.prefs().getBoolean("ShowTrees", true));
	}

	@Test
	public void resetToDefaultsWritesEveryDefaultOnYesOnly() {
		Wallpapers.set("FrameRate", "frames_40");
		press(click("ResetToDefaults"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("frames_40", Wallpapers.prefs().getString("FrameRate", null));
		// SunsetTime is changed too, so Yes is seen resetting more than one key; SensorType shows
		// that defaults are stored even for keys never changed.
		Wallpapers.set("SunsetTime", "21:30");
		press(click("ResetToDefaults"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("frames_25", Wallpapers.prefs().getString("FrameRate", null));
		assertEquals("18:00", Wallpapers.prefs().getString("SunsetTime", null));
		assertEquals("none", Wallpapers.prefs().getString("SensorType", null));
	}

	@Test
	public void lowSettingsWritesThePresetOnYes() {
		press(click("SetToLowSettings"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("slow", Wallpapers.prefs().getString("SensorRate", null));
		assertEquals("frames_20", Wallpapers.prefs().getString("FrameRate", null));
		assertFalse(Wallpapers.prefs().getBoolean("ShowSunRays", true));
		// The open screen's FrameRate summary follows the preset's write.
		assertEquals("\nCurrent: 20", summary("FrameRate"));
	}

	@Test
	public void aboutOpensAndATapClosesIt() {
		final AlertDialog about = click("About");
		assertTrue(about.isShowing());
		assertEquals(settings.getString(R.string.about_title), shadowOf(about).getTitle());
		final View content = about.findViewById(R.id.about_linear_view);
		// The first child of the about layout shows the service name directly followed by the
		// created-by text, with nothing between.
		assertEquals(settings.getString(R.string.service_name) + settings.getString(R.string.about_dialog_created_by),
				((TextView) ((ViewGroup) content).getChildAt(0)).getText().toString());
		// A click anywhere on the content closes the dialog.
		content.performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void calibrationShowsItsAdviceAndAnOkButton() {
		final AlertDialog calibration = click("Calibration");
		// The advice is the first TextView found in the dialog's view.
		assertEquals(settings.getString(R.string.calibration_advice), find(shadowOf(calibration).getView(), TextView.class).getText().toString());
		assertEquals(settings.getString(android.R.string.ok), calibration.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void timePickerStoresOnOkOnly() {
		AlertDialog dialog = click("SunsetTime");
		TimePicker picker = find(shadowOf(dialog).getView(), TimePicker.class);
		// A tap on the clock face leaves no header field focused, whose old value a clearFocus would commit.
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		picker.clearFocus();
		picker.setHour(21);
		picker.setMinute(5);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// Minutes are stored without zero padding, 21:05 as "21:5", while the summary shows padded
		// 12-hour style.
		assertEquals("21:5", Wallpapers.prefs().getString("SunsetTime", null));
		assertEquals("09:05 PM", summary("SunsetTime"));

		dialog = click("SunsetTime");
		find(shadowOf(dialog).getView(), TimePicker.class).setHour(7);
		// Hour 7 is set but Cancel is pressed, so the stored value stays.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("21:5", Wallpapers.prefs().getString("SunsetTime", null));
	}

	@Test
	public void seekBarStoresTheChosenValueOnOk() {
		final AlertDialog dialog = click("GrassDensity");
		// Progress 2 on the dialog's SeekBar is stored as "high".
		find(dialog.getWindow().getDecorView(), SeekBar.class).setProgress(2);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("high", Wallpapers.prefs().getString("GrassDensity", null));
		assertEquals("\nCurrent: High", summary("GrassDensity"));

		final AlertDialog rate = click("SensorRate");
		find(rate.getWindow().getDecorView(), SeekBar.class).setProgress(0);
		press(rate, DialogInterface.BUTTON_NEGATIVE);
		// Moving to 0 and pressing Cancel leaves SensorRate at "normal", and this preference shows
		// no summary at all.
		assertEquals("normal", Wallpapers.prefs().getString("SensorRate", null));
		assertNull(settings.findPreference("SensorRate").getSummary());
	}

	@Test
	public void timesShowInTwelveOrTwentyFourHourStyle() {
		// Built directly with no attributes; while TIME_12_24 is unset the summary is 12-hour
		// style, in which hour 0 reads as 12 AM.
		final TimePickerPreference twelve = new TimePickerPreference(settings, null);
		twelve.setTime("0:5");
		assertEquals("12:05 AM", twelve.getSummary());
		twelve.setTime("13:30");
		assertEquals("01:30 PM", twelve.getSummary());
		// Only a preference made after the system setting becomes "24" is checked, and it shows
		// 24-hour style with padded fields, 9:5 as 09:05.
		Settings.System.putString(settings.getContentResolver(), Settings.System.TIME_12_24, "24");
		final TimePickerPreference twentyFour = new TimePickerPreference(settings, null);
		twentyFour.setTime("9:5");
		assertEquals("09:05", twentyFour.getSummary());
	}
}
