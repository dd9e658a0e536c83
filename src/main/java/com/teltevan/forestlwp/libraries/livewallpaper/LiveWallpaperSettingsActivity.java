package com.teltevan.forestlwp.libraries.livewallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.teltevan.forestlwp.R;

/**
 * Settings screen over the default shared preferences, the ones PreferenceHelper uses.
 */
public abstract class LiveWallpaperSettingsActivity extends PreferenceActivity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
