package com.teltevan.forestlwp;

import android.content.DialogInterface;

/**
 * Confirm handler that writes the low settings preset through a fresh ForestPreferences on the
 * settings activity.
 */
final class LowSettingsConfirmListener implements DialogInterface.OnClickListener {
	private LowSettingsClickListener clickListener;

	LowSettingsConfirmListener(LowSettingsClickListener clickListener) {
		this.clickListener = clickListener;
	}


	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		// apply the low settings preset
		final ForestPreferences preferences = new ForestPreferences(clickListener.settings);
		preferences.applyLowSettings(clickListener.settings);

		// update ui
		clickListener.settings.onContentChanged();
	}

}
