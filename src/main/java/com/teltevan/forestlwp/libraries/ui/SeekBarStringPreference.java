/*
 * Loads the entries and entryValues arrays from the XML attributes when built, and keeps the
 * selected value as a string that is matched against entryValues by index. The dialog view is
 * built fresh each time the dialog opens, with its label kept in step with the seek bar.
 * onDialogClosed reads the bar's position to store the chosen value. The two arrays must have the
 * same length and matching order, because one index picks from both.
 */
package com.teltevan.forestlwp.libraries.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Dialog whose seek bar steps through the string values of android:entryValues, labelled by
 * android:entries. OK stores the chosen value; cancel stores nothing.
 */
public class SeekBarStringPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Namespace used to read the standard entries and entryValues attributes from the preference's
	 * XML.
	 */
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";
	private final CharSequence[] entries;
	private final CharSequence[] values;
	private String value;
	private SeekBar seekBar;
	private TextView label;

	public SeekBarStringPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// A missing attribute gives resource id 0, and getTextArray throws for that id, so both
		// attributes are required.
		entries = context.getResources().getTextArray(attrs.getAttributeResourceValue(ANDROID, "entries", 0));
		values = context.getResources().getTextArray(attrs.getAttributeResourceValue(ANDROID, "entryValues", 0));
	}

	/** Shows a value that was stored elsewhere. */
	public final void setStoredValue(final String value) {
		this.value = value;
	}

	/** The label of the current value. */
	protected final CharSequence getLabel() {
		// A value that is not among entryValues gives index -1, and the array access then throws.
		return entries[indexOf(value)];
	}

	private int indexOf(final String value) {
		for (int i = 0; i < values.length; i++)
			if (values[i].toString().equals(value))
				return i;
		return -1;
	}

	@Override
	protected View onCreateDialogView() {
		final LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		label = new TextView(getContext());
		seekBar = new SeekBar(getContext());
		// The bar runs from 0 to the last index, so each step is one entry; with four values the
		// maximum is 3.
		seekBar.setMax(values.length - 1);
		seekBar.setProgress(indexOf(value));
		seekBar.setOnSeekBarChangeListener(this);
		// The label is filled once by hand so that it shows the current entry before the user
		// moves the bar.
		onProgressChanged(seekBar, seekBar.getProgress(), false);
		layout.addView(label);
		layout.addView(seekBar);
		return layout;
	}

	@Override
	public void onProgressChanged(final SeekBar bar, final int progress, final boolean fromUser) {
		label.setText(entries[progress]);
	}

	@Override
	public void onStartTrackingTouch(final SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar bar) {
	}

	@Override
	protected void onDialogClosed(final boolean positiveResult) {
		// The choice is read even on cancel. It is stored only on OK and only when the change
		// listener accepts it, so a rejection leaves value unchanged.
		final String chosen = values[seekBar.getProgress()].toString();
		if (positiveResult && callChangeListener(chosen)) {
			value = chosen;
			persistString(chosen);
		}
	}

	@Override
	protected Object onGetDefaultValue(final TypedArray a, final int index) {
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(final boolean restoreValue, final Object defaultValue) {
		// When a stored value exists, the current field serves as its fallback. Otherwise the XML
		// default from onGetDefaultValue is used and written to storage at once.
		value = restoreValue ? getPersistedString(value) : (String) defaultValue;
		if (!restoreValue)
			persistString(value);
	}
}
