/*
 * Stores a time of day as an "H:M" string in preferences and edits it through a dialog that holds
 * a TimePicker. onSetInitialValue and setTime parse the string into the hour and minute fields,
 * and formatTime turns those fields into the summary. onClick builds the picker and the dialog.
 * The two listener classes then refresh the title during editing and call saveTime on OK. saveTime
 * must come after onClick, because it reads the picker field that onClick sets.
 */
package com.teltevan.forestlwp.libraries.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TimePicker;

import com.teltevan.forestlwp.R;

public class TimePickerPreference extends Preference {

	private TimePicker picker = null;
	private int hour = 0;
	private int minute = 0;
	private boolean is24Hour;

	public TimePickerPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimePickerPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Read once here, so the dialog and the summary keep this format for the preference's
		// lifetime.
		is24Hour = DateFormat.is24HourFormat(context);
	}

	@Override
	public String toString() {
		return formatTime(hour, minute);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return (a.getString(index));
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		String time = null;
		if (restoreValue) {
			time = (defaultValue == null) ? getPersistedString("00:00") : getPersistedString(defaultValue.toString());
		} else {
			time = (defaultValue == null) ? "00:00" : defaultValue.toString();
			if (shouldPersist())
				persistString(time);
		}
		// Expects "H:M"; a string without a colon, or with a part that is not a number, throws
		// here.
		String[] pieces = time.split(":");
		hour = Integer.parseInt(pieces[0]);
		minute = Integer.parseInt(pieces[1]);

		setSummary(toString());
	}

	@Override
	protected void onClick() {
		picker = new TimePicker(getContext());
		picker.setIs24HourView(is24Hour);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		final AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(getTitle() + ": " + toString()).setIcon(R.drawable.ic_dialog_time)
				.setView(picker).setPositiveButton(android.R.string.ok, new PositiveClickListener(this))
				.setNegativeButton(android.R.string.cancel, null).create();
		picker.setOnTimeChangedListener(new TimeChangeListener(this, dialog));
		dialog.show();
	}

	protected final String formatTime(final int hour, final int minute) {
		String time;
		if (is24Hour) {
			time = ((hour < 10) ? "0" : "") + hour + ":" + ((minute < 10) ? "0" : "") + minute;
		} else {
			// Hours 0 and 12 both become 12, so hour 13 with minute 30 gives "01:30 PM".
			final int hrTwelveHr = (hour % 12);
			time = ((hrTwelveHr == 0) ? "12" : ((hrTwelveHr < 10) ? "0" : "") + hrTwelveHr) + ":" + ((minute < 10) ? "0" : "") + minute
					+ ((hour >= 12) ? " PM" : " AM");
		}
		return time;
	}

	protected final void saveTime() {
		picker.clearFocus();
		hour = picker.getCurrentHour();
		minute = picker.getCurrentMinute();

		// Saved without padding, so 07:05 becomes "7:5"; Integer.parseInt still reads it back.
		final String time = String.valueOf(hour) + ":" + String.valueOf(minute);

		// Persists and refreshes the summary only if the change listener accepts the new value.
		if (callChangeListener(time)) {
			persistString(time);
			setSummary(toString());
		}
	}

	public final void setTime(final String time) {
		final String[] pieces = time.split(":");
		hour = Integer.parseInt(pieces[0]);
		minute = Integer.parseInt(pieces[1]);
		setSummary(toString());
	}
}
