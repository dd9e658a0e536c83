/*
 * Countdown that shows one toast again on every tick and at the end, so it stays visible longer
 * than a single show.
 */
package com.teltevan.forestlwp.display;

import android.os.CountDownTimer;
import android.widget.Toast;

final class ToastTimer
		extends
			CountDownTimer {
	private final Toast toast;


	ToastTimer(final Toast toast) {
		// Runs for five seconds with one-second ticks.
		super(5000, 1000);
		this.toast = toast;
	}


	@Override
	public final void onTick(long millisUntilFinished) {
		toast.show();
	}

	@Override
	public final void onFinish() {
		toast.show();
	}
}
