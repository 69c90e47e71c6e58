/*
 * Supplies the clock's parts to the shared font-size dialog. The default size comes from
 * AppPreferences, the preview text is a fixed time string, and the preview font is the clock
 * typeface currently chosen in preferences, so the sample matches how the clock is drawn.
 */
package com.aldera.nightlight.preference.fontsize;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.aldera.nightlight.preference.AppPreferences;

public class ClockFontSizePickerPreference extends FontSizePickerPreference {

	public ClockFontSizePickerPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ClockFontSizePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getDefaultFontSize() {
		return AppPreferences.getDefaultClockFontSize(getContext());
	}

	@Override
	protected String getSampleText(Context context) {
		return "7:30 PM";
	}

	@Override
	protected Typeface getSampleTypeface(Context context) {
		AppPreferences prefs = AppPreferences.getInstance(context);
		return prefs.getClockTypeface();
	}

}
