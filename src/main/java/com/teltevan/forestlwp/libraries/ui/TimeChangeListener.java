/*
 * Keeps the time dialog's title in step with the picker while the user edits, without saving
 * anything.
 */
package com.teltevan.forestlwp.libraries.ui;

import android.app.AlertDialog;
import android.widget.TimePicker;

final class TimeChangeListener implements TimePicker.OnTimeChangedListener {

	private TimePickerPreference preference;
	private final AlertDialog dialog;

	TimeChangeListener(final TimePickerPreference preference, final AlertDialog dialog) {
		this.preference = preference;
		this.dialog = dialog;
	}

	@Override
	public final void onTimeChanged(final TimePicker view, final int hour, final int minute) {
		// In 12-hour mode, a title of Wake with hour 7 and minute 5 shows "Wake: 07:05 AM".
		dialog.setTitle(preference.getTitle() + ": " + preference.formatTime(hour, minute));
	}
}
