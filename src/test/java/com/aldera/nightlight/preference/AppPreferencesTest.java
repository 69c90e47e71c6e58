/*
 * Checks how AppPreferences turns what is stored in the default shared preferences into typed
 * settings. One case reads a fresh install and expects the defaults from resources, one writes a
 * full set of raw values and reads them back, and one covers the "off" choices and unusual values.
 * Values are written straight into shared preferences where the settings screen would store them,
 * and through AppPreferences setters where it offers them.
 */
package com.aldera.nightlight.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.aldera.nightlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

	/**
	 * Robolectric gives each test a new application with empty shared preferences, so each case
	 * starts as a fresh install.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final AppPreferences preferences = AppPreferences.getInstance(app);
	/**
	 * This is the store AppPreferences reads from, as the raw writes in the tests below show.
	 */
	private final SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(app);

	@Test
	public void freshInstallGivesDefaultsFromResources() {
		Resources res = app.getResources();
		assertEquals(res.getString(R.string.pref_message_text_default), preferences.getMessage());
		// With no font stored, the getter returns the platform's default typeface itself, not a
		// font loaded from assets.
		assertSame(Typeface.DEFAULT, preferences.getMessageTypeface());
		assertSame(Typeface.DEFAULT, preferences.getClockTypeface());
		assertEquals(res.getInteger(R.integer.pref_message_font_size_default), preferences.getMessageFontSize());
		assertEquals(res.getInteger(R.integer.pref_clock_font_size_default), preferences.getClockFontSize());
		assertEquals(res.getBoolean(R.bool.pref_is_clock_on_default), preferences.isClockOn());
		// Brightness and auto-dim defaults are string resources, so they are parsed here, just as
		// the stored string values are.
		assertEquals(Float.parseFloat(res.getString(R.string.pref_brightness_default)), preferences.getBrightness(), 0f);
		assertEquals(Integer.parseInt(res.getString(R.string.pref_auto_dim_default)), preferences.getAutoDimMinutes());
		assertFalse(preferences.isDimScreenBrightensWithVoice());
		assertNull(preferences.getAutoCloseTime());
		assertEquals(res.getBoolean(R.bool.pref_is_tap_message_on_default), preferences.isTapMessageOn());
		assertFalse(preferences.isUpgraded());
		assertTrue(preferences.isRatingReminderAllowed());
		assertEquals(0, preferences.getAppRunningMinutes());
	}

	@Test
	public void storedValuesAreReturned() {
		// Raw values as the settings screen stores them: list choices as strings, font sizes as
		// ints, and the auto-close time as "HH:mm".
		stored.edit().putString("pref_message_type", "custom").putString("pref_custom_message_text", "Hi")
			.putString("pref_message_font_type", "DejaVuSansMono.ttf").putString("pref_clock_font_type", "DejaVuSerif-Italic.ttf")
			.putInt("pref_message_font_size", 30).putInt("pref_clock_font_size", 120).putBoolean("pref_is_clock_on", false)
			.putString("pref_brightness", "1.0").putString("pref_auto_dim", "15").putString("pref_dim_screen_brightens", "4000")
			.putString("pref_auto_close_app", "23:30").commit();
		// These four values have setters, so they go through AppPreferences instead of raw keys.
		preferences.setTapMessageOn(false);
		preferences.setUpgraded(true);
		preferences.setRatingReminderAllowed(false);
		preferences.setAppRunningMinutes(90);

		assertEquals("Hi", preferences.getMessage());
		// A stored font file name is loaded from the assets' fonts folder, so "DejaVuSansMono.ttf"
		// becomes "fonts/DejaVuSansMono.ttf".
		assertEquals("fonts/DejaVuSansMono.ttf", shadowOf(preferences.getMessageTypeface()).getFontDescription().getFamilyName());
		assertEquals("fonts/DejaVuSerif-Italic.ttf", shadowOf(preferences.getClockTypeface()).getFontDescription().getFamilyName());
		assertEquals(30, preferences.getMessageFontSize());
		assertEquals(120, preferences.getClockFontSize());
		assertFalse(preferences.isClockOn());
		assertEquals(1.0f, preferences.getBrightness(), 0f);
		assertEquals(15, preferences.getAutoDimMinutes());
		// The brightening value "4000" both turns voice brightening on and serves as its
		// threshold, 4000.0.
		assertTrue(preferences.isDimScreenBrightensWithVoice());
		assertEquals(4000.0, preferences.getDimScreenBrightensWithVoiceThreshold(), 0.0);
		// The stored "23:30" splits into hour 23 and minute 30.
		assertEquals(23, preferences.getAutoCloseTime().hourOfDay);
		assertEquals(30, preferences.getAutoCloseTime().minute);
		assertFalse(preferences.isTapMessageOn());
		assertTrue(preferences.isUpgraded());
		assertFalse(preferences.isRatingReminderAllowed());
		assertEquals(90, preferences.getAppRunningMinutes());
	}

	@Test
	public void offValuesAndOtherTypes() {
		// "none" gives a null message; "never" disables auto-dim with 0 minutes; a non-numeric
		// value such as "loud" still turns voice brightening on, but with threshold 0.0; "never"
		// gives no auto-close time.
		stored.edit().putString("pref_message_type", "none").putString("pref_auto_dim", "never")
			.putString("pref_dim_screen_brightens", "loud").putString("pref_auto_close_app", "never").commit();
		assertNull(preferences.getMessage());
		assertFalse(preferences.hasMessage());
		assertFalse(preferences.isAutoDimEnabled());
		assertEquals(0, preferences.getAutoDimMinutes());
		assertTrue(preferences.isDimScreenBrightensWithVoice());
		assertEquals(0.0, preferences.getDimScreenBrightensWithVoiceThreshold(), 0.0);
		assertNull(preferences.getAutoCloseTime());

		// The "standard" type reads its text from pref_message_text, whereas "custom" reads
		// pref_custom_message_text; "touch_only" is the value that turns voice brightening off.
		stored.edit().putString("pref_message_type", "standard").putString("pref_message_text", "Good night")
			.putString("pref_dim_screen_brightens", "touch_only").commit();
		assertEquals("Good night", preferences.getMessage());
		assertFalse(preferences.isDimScreenBrightensWithVoice());
	}
}
