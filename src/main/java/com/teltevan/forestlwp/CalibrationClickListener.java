/*
 * Shows an informational dialog built from the calibration layout when its preference is clicked,
 * using the settings activity as context. The OK button has no listener of its own, so pressing it
 * only closes the dialog.
 */
package com.teltevan.forestlwp;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;

final class CalibrationClickListener implements Preference.OnPreferenceClickListener {
	private ForestSettings settings;

	CalibrationClickListener(ForestSettings aSettings)
	{
		this.settings = aSettings;	
	}

	

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		//show dialog

		final LayoutInflater factory = (LayoutInflater) settings.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = factory.inflate(R.layout.calibration_dialog, null);

		new AlertDialog.Builder(settings)
				.setTitle(R.string.calibration_title)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, null)
				.create()
				.show();

		// True reports the click as handled.
		return true;
	}
}
