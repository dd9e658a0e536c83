/*
 * Registers with the preferences and then sets the frame rate from the frame count of FrameRate.
 * Later changes arrive through onPreferenceChanged, which repeats the same lookup.
 */
package com.teltevan.forestlwp;

import com.teltevan.forestlwp.libraries.preferences.PreferenceHelper;
import com.teltevan.forestlwp.libraries.preferences.PreferenceListener;

/**
 * Engine whose frames per second follow FrameRate, also when it changes while frames run.
 */
final class ForestEngine extends org.andengine.engine.a_2 implements PreferenceListener {
	ForestEngine(final org.andengine.engine.options.b options, final ForestPreferences preferences) {
		super(options);
		preferences.addListener(this);
		setFramesPerSecond(preferences.getEnum(ForestPreferences.FrameRate.class).getFrames());
	}

	@Override
	public final void onPreferenceChanged(final PreferenceHelper preferences, final String key) {
		// Preference keys are the enum's simple class name, so only a change under the key
		// "FrameRate" resets the rate. Every other key is ignored.
		if (ForestPreferences.FrameRate.class.getSimpleName().equals(key))
			setFramesPerSecond(preferences.getEnum(ForestPreferences.FrameRate.class).getFrames());
	}
}
