/*
 * Handles taps on the rate-app preference by asking RateAppHelper to prompt for a rating from the
 * fragment's activity; returning true marks the click as handled.
 */
package com.aldera.nightlight.preference;

import android.preference.Preference;
import android.util.Log;

import com.aldera.nightlight.RateAppHelper;

class RateAppClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	RateAppClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		final String TAG = "SettingsFragment";
		Log.d(TAG, "onPreferenceClick() called");
		RateAppHelper.promptForRating(fragment.getActivity());
		return true;
	}
}
