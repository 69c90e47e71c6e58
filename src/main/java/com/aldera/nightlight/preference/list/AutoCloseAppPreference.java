/*
 * A list preference whose entry labels switch to the 24-hour array when the device uses 24-hour
 * time. Otherwise the labels from its attributes stay. Entry values are not touched, so both label
 * arrays must line up with the same values.
 */
package com.aldera.nightlight.preference.list;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import com.aldera.nightlight.R;

public class AutoCloseAppPreference extends CustomListPreference {

	public AutoCloseAppPreference(Context context) {
		super(context);
		setEntriesForTimeFormat (context);

	}

	public AutoCloseAppPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEntriesForTimeFormat (context);
	}
	
	private void setEntriesForTimeFormat (Context context) {
		if (DateFormat.is24HourFormat(context)) {
			setEntries (R.array.auto_close_app_24_list_entries);
		}
	}
}
