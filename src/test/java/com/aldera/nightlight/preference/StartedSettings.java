/*
 * Starts the launcher activity and works its settings items as a user would, for the preference
 * tests. start() builds the screen from whatever is already stored, so tests write their values
 * first. click() and choose() idle the main looper so dialogs and saves are done before the caller
 * checks.
 */
package com.aldera.nightlight.preference;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.ListPreference;

import org.robolectric.Robolectric;

/**
 * Starts the app's launcher activity, and clicks its settings as a user would.
 */
final class StartedSettings {

	static SettingsFragment start() {
		// This matches what SettingsActivity does: the fragment sits at android.R.id.content.
		return (SettingsFragment) Robolectric.buildActivity(SettingsActivity.class).setup().get()
			.getFragmentManager().findFragmentById(android.R.id.content);
	}

	static void click(SettingsFragment settings, String key) {
		// performClick needs the screen that holds the item; idling afterwards runs posted work,
		// such as showing a dialog.
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a list preference's dialog and picks the row of the given value. */
	static void choose(SettingsFragment settings, String key, String value) {
		click(settings, key);
		ListPreference list = (ListPreference) settings.findPreference(key);
		((AlertDialog) list.getDialog()).getListView().performItemClick(null, list.findIndexOfValue(value), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
