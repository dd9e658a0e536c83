/*
 * Runs on the reset dialog's yes button. It writes the default preference values through a new
 * ForestPreferences, then reloads the settings screen so its controls show them.
 */
package com.teltevan.forestlwp;

import android.content.DialogInterface;

final class ResetDefaultsConfirmListener implements DialogInterface.OnClickListener
{
	private ResetDefaultsClickListener clickListener;

	ResetDefaultsConfirmListener(ResetDefaultsClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		new ForestPreferences(clickListener.settings).writeAllDefaults(clickListener.settings);
		// Runs after the write, so the reloaded screen reads the restored values.
		clickListener.settings.onContentChanged(); //reload the preferences screen
	}
}
