/*
 * Hosts SettingsFragment as the activity's whole content.
 */
package com.aldera.nightlight.preference;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher activity: shows the settings screen.
 */
public class SettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity gets its fragment back from the fragment manager, so replacing it
		// here would throw away the restored one.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
		}
	}
}
