/*
 * Drives the settings screen's dialog preferences the way a user would: it opens an item's dialog,
 * works its controls, and presses OK or Cancel. It then checks what ends up in AppPreferences and
 * in the item's summary. The tests cover the legal page loader, the font size pickers and their
 * size limits, the font list that the upgrade unlocks, and summaries that follow the device's time
 * format. Robolectric shadows are used both to read typeface asset paths and web view loads and to
 * drain the main looper after clicks.
 */
package com.aldera.nightlight.preference;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.aldera.nightlight.preference.StartedSettings.choose;
import static com.aldera.nightlight.preference.StartedSettings.click;
import static com.aldera.nightlight.preference.StartedSettings.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.aldera.nightlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class DialogPreferencesTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AppPreferences preferences = AppPreferences.getInstance(app);

	/**
	 * Clicking a dialog preference shows its dialog; the dialog is then fetched so its views and
	 * buttons can be reached.
	 */
	private static AlertDialog open(SettingsFragment settings, String key) {
		click(settings, key);
		return (AlertDialog) ((DialogPreference) settings.findPreference(key)).getDialog();
	}

	/**
	 * Dialog button clicks are handed to the main looper, so it is idled before the stored value
	 * or summary is checked.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Robolectric's typeface shadow records the asset path a typeface was created from, which is
	 * how these tests tell fonts apart.
	 */
	private static String fontOf(Typeface typeface) {
		return shadowOf(typeface).getFontDescription().getFamilyName();
	}

	/** The platform's row draws its check mark as the check mark drawable or, with Material, as the start drawable. */
	private static boolean hasCheckMark(CheckedTextView row) {
		return row.getCheckMarkDrawable() != null || row.getCompoundDrawablesRelative()[0] != null;
	}

	private static String textOf(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void legalPageShowsOnceLoaded() throws Exception {
		// Opening the asset first makes the test fail early if legal.html isn't packaged.
		app.getAssets().open("legal.html").close();
		AlertDialog dialog = open(start(), "pref_legal");
		WebView page = dialog.findViewById(R.id.legal_webview);
		View progressBar = dialog.findViewById(R.id.legal_progress_bar);
		View main = dialog.findViewById(R.id.legal_screen_main);
		assertEquals("file:///android_asset/legal.html", shadowOf(page).getLastLoadedUrl());
		assertEquals(View.VISIBLE, progressBar.getVisibility());
		assertEquals(View.GONE, main.getVisibility());

		// Robolectric's web view never finishes a load by itself, so the client's onPageFinished
		// is called by hand to reach the loaded state.
		shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/legal.html");
		assertEquals(View.GONE, progressBar.getVisibility());
		assertEquals(View.VISIBLE, main.getVisibility());
		assertEquals(app.getString(R.string.legal_pref_dlg_positive_btn), dialog.getButton(BUTTON_POSITIVE).getText().toString());
		// The legal dialog offers only its positive button; the negative one exists but is hidden.
		assertEquals(View.GONE, dialog.getButton(BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void fontSizePickersZoomWithinBoundsAndStoreOnOk() {
		// The message font size item is upgrade-only, so the upgrade comes first or its dialog
		// would not open.
		preferences.setUpgraded(true);
		// 15 and 179 sit next to the pickers' limits: two zoom-outs from 15 stop at 14, and two
		// zoom-ins from 179 stop at 180, the second click hitting the limit each time.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_message_font_size", 15)
			.putInt("pref_clock_font_size", 179).putString("pref_message_font_type", "DejaVuSansMono.ttf").commit();
		SettingsFragment settings = start();

		AlertDialog dialog = open(settings, "pref_message_font_size");
		TextView sample = dialog.findViewById(R.id.font_sample_text_view);
		// The sample shows the current message in the stored message font.
		assertEquals(preferences.getMessage(), sample.getText().toString());
		assertEquals("fonts/DejaVuSansMono.ttf", fontOf(sample.getTypeface()));
		// In ZoomControls, child 0 is zoom-out and child 1 is zoom-in.
		View zoomOut = ((ZoomControls) dialog.findViewById(R.id.font_size_zoom_controls)).getChildAt(0);
		zoomOut.performClick();
		zoomOut.performClick();
		assertEquals("14 px", textOf(dialog, R.id.font_pixels_text_view));
		// The label and the sample both use pixels: "14 px" means a text size of 14.
		assertEquals(14f, sample.getTextSize(), 0f);
		assertFalse(zoomOut.isEnabled());
		// OK stores 14 and rewrites the item's summary to match.
		press(dialog, BUTTON_POSITIVE);
		assertEquals(14, preferences.getMessageFontSize());
		assertEquals("14 px", settings.findPreference("pref_message_font_size").getSummary());

		dialog = open(settings, "pref_clock_font_size");
		View zoomIn = ((ZoomControls) dialog.findViewById(R.id.font_size_zoom_controls)).getChildAt(1);
		zoomIn.performClick();
		zoomIn.performClick();
		assertEquals("180 px", textOf(dialog, R.id.font_pixels_text_view));
		assertFalse(zoomIn.isEnabled());
		// Cancel keeps the stored 179 and its summary, even though the picker had reached 180.
		press(dialog, BUTTON_NEGATIVE);
		assertEquals(179, preferences.getClockFontSize());
		assertEquals("179 px", settings.findPreference("pref_clock_font_size").getSummary());
	}

	@Test
	public void fontTypeListLocksEntriesFromTenUntilUpgraded() {
		SettingsFragment settings = start();
		AlertDialog dialog = open(settings, "pref_clock_font_type");
		ListView list = dialog.getListView();
		ListAdapter rows = list.getAdapter();
		// Not upgraded, the list has 11 rows and only index 10 is disabled; each row is drawn in
		// its own font, and only enabled rows draw a check mark.
		assertEquals(11, rows.getCount());
		assertTrue(rows.isEnabled(9));
		assertFalse(rows.isEnabled(10));
		CheckedTextView row = (CheckedTextView) rows.getView(9, null, list);
		assertEquals("fonts/DejaVuSerifCondensed-Italic.ttf", fontOf(row.getTypeface()));
		assertTrue(hasCheckMark(row));
		assertFalse(hasCheckMark((CheckedTextView) rows.getView(10, null, list)));
		choose(settings, "pref_clock_font_type", "DejaVuSerifCondensed-Italic.ttf");
		assertEquals("fonts/DejaVuSerifCondensed-Italic.ttf", fontOf(preferences.getClockTypeface()));

		preferences.setUpgraded(true);
		// The dialog is opened again so its rows are rebuilt for the upgraded state, which adds a
		// 12th row that is enabled.
		rows = open(settings, "pref_clock_font_type").getListView().getAdapter();
		assertEquals(12, rows.getCount());
		assertTrue(rows.isEnabled(11));
		choose(settings, "pref_clock_font_type", "DejaVuSans-ExtraLight.ttf");
		assertEquals("fonts/DejaVuSans-ExtraLight.ttf", fontOf(preferences.getClockTypeface()));
	}

	@Test
	public void summariesShowChoiceInDeviceTimeFormat() {
		preferences.setUpgraded(true);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_message_type", "custom").commit();
		SettingsFragment settings = start();
		// The stored "23:30" is shown in the device's time format, which here starts as 12-hour:
		// "At 11:30 PM".
		choose(settings, "pref_auto_close_app", "23:30");
		assertEquals("At 11:30 PM", settings.findPreference("pref_auto_close_app").getSummary());

		AlertDialog dialog = open(settings, "pref_custom_message_text");
		((EditTextPreference) settings.findPreference("pref_custom_message_text")).getEditText().setText("Hi there");
		press(dialog, BUTTON_POSITIVE);
		assertEquals("Hi there", settings.findPreference("pref_custom_message_text").getSummary());
		dialog = open(settings, "pref_custom_message_text");
		((EditTextPreference) settings.findPreference("pref_custom_message_text")).getEditText().setText("100% awake");
		press(dialog, BUTTON_POSITIVE);
		assertEquals("100% awake", settings.findPreference("pref_custom_message_text").getSummary());

		// Only a screen built after switching to 24-hour shows "At 23:30", so the format is read
		// when the summary is built.
		ShadowSettings.set24HourTimeFormat(true);
		assertEquals("At 23:30", start().findPreference("pref_auto_close_app").getSummary());
	}
}
