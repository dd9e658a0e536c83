package com.teltevan.forestlwp;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the about dialog on a tap on its content.
 */
final class AboutDismissListener implements View.OnClickListener {
	private final AlertDialog dialog;

	AboutDismissListener(final AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		dialog.dismiss();
	}
}
