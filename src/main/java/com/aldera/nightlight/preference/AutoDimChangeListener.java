/*
 * Passes each newly chosen auto-dim value to the fragment so it can update dependent options;
 * returning true lets the change be saved.
 */
package com.aldera.nightlight.preference;

import android.preference.Preference;

class AutoDimChangeListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment fragment;

	AutoDimChangeListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		fragment.updateAutoDimOptions((String) newValue);
		return true;
	}
}
