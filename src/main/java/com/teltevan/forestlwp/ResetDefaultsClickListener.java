/*
 * When its preference is clicked, it asks for confirmation before restoring defaults. Yes runs a
 * ResetDefaultsConfirmListener that holds this listener. No only closes the dialog.
 */
package com.teltevan.forestlwp;

import android.app.AlertDialog;
import android.preference.Preference;

final class ResetDefaultsClickListener implements Preference.OnPreferenceClickListener
{
	/**
	 * ResetDefaultsConfirmListener reads this field to reach the settings screen. It is also the
	 * dialog builder's Context.
	 */
	ForestSettings settings;

	ResetDefaultsClickListener(final ForestSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		new AlertDialog.
				Builder(settings)
				.setTitle(R.string.reset_to_default_title)
				.setMessage(R.string.reset_to_default_dialog_message)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(R.string.yes, new ResetDefaultsConfirmListener(this))
				.setNegativeButton(R.string.no, null)
				.create()
				.show();
		return true;
	}
}
