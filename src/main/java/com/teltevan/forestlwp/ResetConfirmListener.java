package com.teltevan.forestlwp;

import android.content.DialogInterface;

/**
 * Confirm handler that writes the resetToDefaults preset through a fresh ForestPreferences on the
 * settings activity.
 */
final class ResetConfirmListener implements DialogInterface.OnClickListener {
	private LowSettingsClickListener holder;

	ResetConfirmListener(LowSettingsClickListener holder) {
		this.holder = holder;
	}


	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		// apply the low settings preset
		final ForestPreferences preferences = new ForestPreferences(holder.settings);
		preferences.resetToDefaults(holder.settings);

		// update ui
		holder.settings.onContentChanged();
	}

}
