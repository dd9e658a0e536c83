/*
 * Builds and shows the About dialog when its preference is clicked. Text views and logos are
 * created in code and stacked in a vertical layout taken from an inflated resource. That layout is
 * wrapped in a scroll view and placed in an alert dialog. The settings activity passed to the
 * constructor is the context for every view, string lookup and the dialog itself. Taps on the
 * stacked content go to a dismiss listener that holds the dialog, so the dialog is built before
 * that listener is attached.
 */
package com.teltevan.forestlwp;

import android.app.AlertDialog;
import android.graphics.Color;
import android.preference.Preference;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

//******* METHODS FOR CLICK RESPONSE HANDLING ************  
final class AboutClickListener implements Preference.OnPreferenceClickListener {
	/**
	 * Activity used as the context for the inflater, the created views, string lookups and the
	 * dialog builder.
	 */
	private ForestSettings settings;

	AboutClickListener(ForestSettings aSettings) {
		this.settings = aSettings;
	}



	@Override
	public final boolean onPreferenceClick(final Preference preference) {

		final ScrollView scrollview = new ScrollView(settings);

		LinearLayout.LayoutParams layoutParams;

		LayoutInflater factory = settings.getLayoutInflater();
		// Inflated without a parent; only the linear layout found inside it is filled and later
		// placed in the scroll view.
		View aboutView = factory.inflate(R.layout.about_view, null);

		LinearLayout linLayout = aboutView.findViewById(R.id.about_linear_view);
		linLayout.setOrientation(LinearLayout.VERTICAL);
		linLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		TextView aboutCreatedByTextView = new TextView(settings);
		aboutCreatedByTextView.setText(settings.getString(R.string.service_name) + settings.getString(R.string.about_dialog_created_by));
		// Auto-linking on the view is switched off, and links are added once to the current text
		// by Linkify.ALL instead.
		aboutCreatedByTextView.setAutoLinkMask(0); //clear
		Linkify.addLinks(aboutCreatedByTextView, Linkify.ALL);

		// Raw pixel values: 6 on the left and right, and 6 more than the existing top and bottom
		// padding.
		aboutCreatedByTextView.setPadding(6, aboutCreatedByTextView.getPaddingTop() + 6, 6, aboutCreatedByTextView.getPaddingBottom() + 6);
		aboutCreatedByTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// Reads the view's current default text color and sets it again as a fixed color.
		aboutCreatedByTextView.setTextColor(aboutCreatedByTextView.getTextColors().getDefaultColor());

		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		linLayout.addView(aboutCreatedByTextView, layoutParams);

		ImageView createdByImageView = new ImageView(settings);
		createdByImageView.setImageResource(R.drawable.teltevan_logo);

		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linLayout.addView(createdByImageView, layoutParams);

		TextView aboutAndEngineTextView = new TextView(settings);
		aboutAndEngineTextView.setText(R.string.about_dialog_andengine);
		aboutAndEngineTextView.setAutoLinkMask(0); //clear
		Linkify.addLinks(aboutAndEngineTextView, Linkify.ALL);

		// Unlike the first text block, only the bottom padding grows by 6 here; the top keeps its
		// existing value.
		aboutAndEngineTextView.setPadding(6, aboutAndEngineTextView.getPaddingTop(), 6, aboutAndEngineTextView.getPaddingBottom() + 6);
		aboutAndEngineTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		aboutAndEngineTextView.setTextColor(aboutAndEngineTextView.getTextColors().getDefaultColor());

		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		linLayout.addView(aboutAndEngineTextView, layoutParams);

		ImageView aboutAndEngineImageView = new ImageView(settings);
		aboutAndEngineImageView.setImageResource(R.drawable.andengine_logo);
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linLayout.addView(aboutAndEngineImageView, layoutParams);

		TextView aboutTouchToContinueTextView = new TextView(settings);
		aboutTouchToContinueTextView.setText(R.string.about_dialog_touch_to_continue);
		aboutTouchToContinueTextView.setPadding(aboutTouchToContinueTextView.getPaddingLeft(), aboutTouchToContinueTextView.getPaddingTop() + 10, aboutTouchToContinueTextView.getPaddingRight(), aboutTouchToContinueTextView.getPaddingBottom());
		aboutTouchToContinueTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		aboutTouchToContinueTextView.setTextColor(Color.WHITE);
		// The third argument is a layout weight of 0, so this line takes only the height its text
		// needs.
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		linLayout.addView(aboutTouchToContinueTextView, layoutParams);

		scrollview.addView(linLayout);

		AlertDialog dialog = new AlertDialog.Builder(settings)
				.setTitle(R.string.about_title)
				.setView(scrollview)
				.setCancelable(true)
				.create();

		// Together with setCancelable(true), both the back key and a touch outside the dialog
		// close it.
		dialog.setCanceledOnTouchOutside(true);

		// Makes the stacked content clickable so that taps on the text or logos reach
		// AboutDismissListener, which is given the dialog.
		linLayout.setClickable(true);
		linLayout.setOnClickListener(new AboutDismissListener(dialog));
		dialog.show();

		// True reports the click as handled.
		return true;
	}
}
