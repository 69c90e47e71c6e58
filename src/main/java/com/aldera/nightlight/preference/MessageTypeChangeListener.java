/*
 * Passes each newly chosen message type to the fragment so it can enable or disable the message
 * sub-options; returning true lets the change be saved.
 */
package com.aldera.nightlight.preference;

import android.preference.Preference;

class MessageTypeChangeListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment fragment;

	MessageTypeChangeListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		fragment.updateMessageOptions((String) newValue);
		return(true);
	}
}
