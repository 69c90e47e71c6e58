/*
 * Blocks upgrade-only preferences while the app is not upgraded by closing the preference's dialog
 * and showing a toast instead. Upgrade status is read at click time, so once upgraded it returns
 * false and the preference behaves normally.
 */
package com.aldera.nightlight.preference;

import android.preference.DialogPreference;
import android.preference.Preference;
import android.widget.Toast;

import com.aldera.nightlight.R;

class UpgradeRequiredClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	UpgradeRequiredClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean processed = false;

		boolean isUpgraded = AppPreferences.getInstance(fragment.getActivity()).isUpgraded();
		if (!isUpgraded) {
			((DialogPreference)preference).getDialog().dismiss();
			String message = fragment.getResources().getString(R.string.toast_upgrade_only_feature);
			Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
			processed = true;
		}

		return processed;
	}
}
