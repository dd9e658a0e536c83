/*
 * Wraps the app's default shared preferences with typed getters and setters, and relays every
 * change to the registered PreferenceListener objects. A subclass fills in initialize, which runs
 * once from the constructor before the helper starts listening. The strings "true" and "false" are
 * written as booleans and read back as capitalized text. Enum values are stored as their constant
 * name under the enum class's simple name.
 */
package com.teltevan.forestlwp.libraries.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceHelper
		implements
			SharedPreferences.OnSharedPreferenceChangeListener {
	private final SharedPreferences prefs;
	private final List<PreferenceListener> listeners;


	public PreferenceHelper(final Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		listeners = new ArrayList<PreferenceListener>();
		// Runs before registration, so writes made here are not relayed; subclass field
		// initializers have not run yet at this point.
		initialize(context);
		prefs.registerOnSharedPreferenceChangeListener(this);
	}
	
	protected abstract void initialize(final Context context);
	
	
	@Override
	public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
		// Each listener gets this helper rather than the raw SharedPreferences, so it reads
		// through the same typed accessors.
		for (final PreferenceListener listener : listeners)
			if (listener != null)
				listener.onPreferenceChanged(this, key);
	}
	
	
	public final void addListener(final PreferenceListener listener) {
		// Duplicates are ignored, so a listener is notified once per change.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}
	
	
	public final boolean contains(final String key) {
		return prefs.contains(key);
	}
	
	
	public final String getString(final String key) {
		String result = null;
		try {
			// Returns null for an absent key; a stored non-string throws ClassCastException and
			// falls through to the boolean read.
			result = prefs.getString(key, null);
		} catch (final ClassCastException e) {
			try {
				final String bool = Boolean.toString(prefs.getBoolean(key, false));
				// Only the first letter is capitalized, so a stored false reads back as "False"; a
				// value that is neither string nor boolean leaves null.
				result = bool.substring(0, 1).toUpperCase() + bool.substring(1);
			} catch (final ClassCastException ex) {}
		}
		return result;
	}
	
	public final int getInt(final String key) {
		// -1 marks an absent key, so it cannot be told apart from a stored -1.
		return prefs.getInt(key, -1);
	}
	
	public final void putString(final String key, final String value) {
		final Editor editor = prefs.edit();
		// Case is ignored here, so "TRUE" is stored as boolean true and later read back as "True";
		// a null value throws NullPointerException.
		if (value.equalsIgnoreCase("true")
				|| value.equalsIgnoreCase("false"))
			editor.putBoolean(key, Boolean.parseBoolean(value));
		else
			editor.putString(key, value);
		editor.commit();
	}
	
	public final void putInt(final String key, final int value) {
		final Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	
	public final <T extends Enum<T>> boolean hasEnumValue(final Class<T> enumType) {
		return contains(enumType.getSimpleName());
	}
	
	public final <T extends Enum<T>> T getEnum(final Class<T> enumType) {
		if (!hasEnumValue(enumType))
			return null;
		// Throws IllegalArgumentException when the stored text is not a constant name of the enum.
		return Enum.valueOf(enumType, getString(enumType.getSimpleName()));
	}
	
	public final <T extends Enum<T>> void putEnum(final T value) {
		putString(value.getDeclaringClass().getSimpleName(), value.name());
	}
}
