/*
 * Checks under Robolectric that the running application is MyApplication and that the package's
 * launcher intent opens an activity whose content fragment is a visible settings screen. The
 * screen must hold the legal item and show the package's version name, "1.0", as the version
 * item's summary.
 */
package com.aldera.nightlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherIntentOpensSettingsWithVersion() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is taken from the intent's component, not named, so the test follows
		// whatever the manifest declares as launcher.
		Class<? extends Activity> launcher =
			Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

		// setup() takes the activity through its lifecycle until it is visible, which is what lets
		// isVisible hold below.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		PreferenceFragment settings =
			(PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
		assertTrue(settings.isVisible());
		assertNotNull(settings.findPreference("pref_legal"));
		String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertEquals("1.0", versionName);
		assertEquals(versionName, settings.findPreference("pref_version").getSummary());
	}
}
