/*
 * Checks the settings screen's behaviour beyond single dialogs. Message options are enabled by
 * message type, voice brightening by auto-dim, and upgrade-only items are blocked or opened
 * depending on the upgrade. A nested screen gets a toolbar that closes it, clicks are reported to
 * analytics, and rating opens the store page. Each test stores its starting values before start(),
 * so the screen is built from them.
 */
package com.aldera.nightlight.preference;

import static com.aldera.nightlight.preference.StartedSettings.choose;
import static com.aldera.nightlight.preference.StartedSettings.click;
import static com.aldera.nightlight.preference.StartedSettings.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.aldera.nightlight.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	/**
	 * Keys the free version blocks; the custom text item is enabled only for the "custom" message
	 * type, so the tests that use this list store "custom" first.
	 */
	private static final String[] UPGRADE_ONLY = {"pref_message_font_size", "pref_custom_message_text", "pref_auto_close_app"};

	/**
	 * Writes straight to shared preferences; a screen started afterwards reads the value when it
	 * is built.
	 */
	private static void store(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
	}

	/**
	 * text stands for pref_message_text, customText for pref_custom_message_text, and fonts for
	 * both message font items.
	 */
	private static void assertEnabled(SettingsFragment settings, boolean text, boolean customText, boolean fonts) {
		assertEquals(text, settings.findPreference("pref_message_text").isEnabled());
		assertEquals(customText, settings.findPreference("pref_custom_message_text").isEnabled());
		assertEquals(fonts, settings.findPreference("pref_message_font_type").isEnabled());
		assertEquals(fonts, settings.findPreference("pref_message_font_size").isEnabled());
	}

	@Test
	public void messageOptionsFollowMessageType() {
		store("pref_message_type", "none");
		SettingsFragment settings = start();
		// "none" disables every message option; "custom" enables its own text and the fonts,
		// "standard" its own text and the fonts, and the choice is saved.
		assertEnabled(settings, false, false, false);

		choose(settings, "pref_message_type", "custom");
		assertEnabled(settings, false, true, true);
		choose(settings, "pref_message_type", "standard");
		assertEnabled(settings, true, false, true);
		assertEquals("standard", AppPreferences.getInstance(settings.getActivity()).getMessageType());
	}

	@Test
	public void brightenOnVoiceFollowsAutoDim() {
		store("pref_auto_dim", "never");
		SettingsFragment settings = start();
		// Voice brightening is enabled only while auto-dim is set to something other than "never".
		assertFalse(settings.findPreference("pref_dim_screen_brightens").isEnabled());

		choose(settings, "pref_auto_dim", "15");
		assertTrue(settings.findPreference("pref_dim_screen_brightens").isEnabled());
	}

	@Test
	public void freeVersionBlocksUpgradeOnlyItems() {
		store("pref_message_type", "custom");
		SettingsFragment settings = start();
		String suffix = settings.getString(R.string.upgrade_required_suffix);
		for (int i = 0; i < UPGRADE_ONLY.length; i++) {
			// Blocked items say so with the upgrade-required suffix at the end of their summary.
			assertTrue(UPGRADE_ONLY[i], settings.findPreference(UPGRADE_ONLY[i]).getSummary().toString().endsWith(suffix));
			click(settings, UPGRADE_ONLY[i]);
			// Each blocked click adds exactly one dialog, already closed, and one toast telling
			// the user the feature needs the upgrade.
			assertEquals(i + 1, ShadowDialog.getShownDialogs().size());
			assertFalse(UPGRADE_ONLY[i], ShadowDialog.getLatestDialog().isShowing());
			assertEquals(i + 1, ShadowToast.shownToastCount());
			assertEquals(settings.getString(R.string.toast_upgrade_only_feature), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void upgradedVersionOpensUpgradeOnlyItems() {
		store("pref_message_type", "custom");
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setUpgraded(true);
		SettingsFragment settings = start();
		for (String key : UPGRADE_ONLY) {
			// Upgraded, no summary mentions the upgrade, each dialog stays open, and the version
			// summary gains the upgraded suffix.
			assertFalse(key, settings.findPreference(key).getSummary().toString().contains("upgrade"));
			click(settings, key);
			assertTrue(key, ((DialogPreference) settings.findPreference(key)).getDialog().isShowing());
		}
		assertTrue(settings.findPreference("pref_version").getSummary().toString()
			.endsWith(settings.getString(R.string.version_upgraded_suffix)));
	}

	@Test
	public void nestedScreenGetsToolbarThatClosesIt() {
		SettingsFragment settings = start();
		click(settings, "pref_screen_clock");
		Dialog dialog = ((PreferenceScreen) settings.findPreference("pref_screen_clock")).getDialog();
		assertTrue(dialog.isShowing());

		// The toolbar is the first child of the content view's parent, so it sits above the nested
		// screen's list; its navigation ImageButton closes the dialog.
		Toolbar toolbar = (Toolbar) ((ViewGroup) dialog.findViewById(android.R.id.content).getParent()).getChildAt(0);
		assertEquals("Clock", toolbar.getTitle().toString());
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		assertFalse(dialog.isShowing());
	}

	@Test
	public void preferenceClickIsSentAsSettingsEvent() {
		SettingsFragment settings = start();
		click(settings, "pref_is_clock_on");
		// The analytics stub logs under the tag "Analytics", so a latest entry ending in the key
		// shows the click was reported.
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Analytics");
		assertTrue(events.get(events.size() - 1).msg.endsWith("pref_is_clock_on"));
	}

	@Test
	public void rateAppOpensStorePage() {
		SettingsFragment settings = start();
		click(settings, "pref_rate_app");
		Intent intent = shadowOf(settings.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.aldera.nightlight", intent.getDataString());
	}
}
