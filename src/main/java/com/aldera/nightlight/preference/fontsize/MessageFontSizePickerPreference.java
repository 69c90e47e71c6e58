/*
 * Supplies the message's parts to the shared font-size dialog. Its default size comes from
 * AppPreferences. When the dialog is bound, the preview shows the user's current message text in
 * the message typeface, both read from AppPreferences, so the sample reflects the real content.
 */
package com.aldera.nightlight.preference.fontsize;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.aldera.nightlight.preference.AppPreferences;

public class MessageFontSizePickerPreference extends FontSizePickerPreference {

	public MessageFontSizePickerPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MessageFontSizePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getDefaultFontSize() {
		return AppPreferences.getDefaultMessageFontSize(getContext());
	}

	@Override
	protected String getSampleText(Context context) {
		final AppPreferences prefs = AppPreferences.getInstance(context);
		return prefs.getMessage();
	}

	@Override
	protected Typeface getSampleTypeface(Context context) {
		final AppPreferences prefs = AppPreferences.getInstance(context);
		return prefs.getMessageTypeface();
	}

}
