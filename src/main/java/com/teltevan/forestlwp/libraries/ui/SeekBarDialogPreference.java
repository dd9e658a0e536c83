package com.teltevan.forestlwp.libraries.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Seek-bar preference whose summary shows the label of its current value.
 */
public class SeekBarDialogPreference extends SeekBarStringPreference {
	public SeekBarDialogPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public final CharSequence getSummaryValue() {
		return getLabel();
	}
}
