/*
 * When its preference is clicked, it shows a yes/no confirmation dialog. Yes runs a
 * LowSettingsConfirmListener that is given this listener. No only closes the dialog.
 */
package com.teltevan.forestlwp;

import android.app.AlertDialog;
import android.preference.Preference;

final class LowSettingsClickListener implements Preference.OnPreferenceClickListener
{
	/**
	 * The settings screen is also the dialog builder's Context, so it must be an active screen
	 * when clicked.
	 */
	ForestSettings settings;

	LowSettingsClickListener(final ForestSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		new AlertDialog
				.Builder(settings)
				.setTitle(R.string.set_to_low_settings_title)
				.setMessage(R.string.set_to_low_settings_dialog_message)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(R.string.yes, new LowSettingsConfirmListener(this))
				.setNegativeButton(R.string.no, null)
				.create()
				.show();
		// Returning true marks the click as handled.
		return true;
	}
}
