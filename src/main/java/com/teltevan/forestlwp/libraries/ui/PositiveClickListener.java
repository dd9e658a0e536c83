/*
 * Forwards a press of the dialog's OK button to the owning preference, whose saveTime reads the
 * picker and stores the time.
 */
package com.teltevan.forestlwp.libraries.ui;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {

	private TimePickerPreference preference;

	PositiveClickListener(TimePickerPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		preference.saveTime();
	}
}
