/*
 * An EditTextPreference whose summary is a format pattern filled with the current text, and which
 * refreshes its displayed summary whenever its edit dialog closes.
 */
package com.aldera.nightlight.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

public class MyEditTextPreference extends EditTextPreference {

	public MyEditTextPreference(Context context) {
		super(context);
	}

	public MyEditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MyEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

    @Override
    public CharSequence getSummary() {
        final String text = this.getText();
        CharSequence summary = super.getSummary();

        // With no summary pattern or no text yet, no summary is shown.
        if (summary == null || text == null)
            return null;

        // The first placeholder takes the text, e.g. pattern "Says: %s" with text "Hi" gives
        // "Says: Hi".
        return String.format(summary.toString(), text);
    }     
         
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Tells the screen to redraw, so the summary shows the value just edited.
        notifyChanged();
    }       	

}
