/*
 * Handles clicks on the dialog's zoom-in button by asking for one size larger; applyFontSize caps
 * the result at 180.
 */
package com.aldera.nightlight.preference.fontsize;

import android.view.View;
import android.view.View.OnClickListener;

class ZoomInListener implements OnClickListener {

	final FontSizePickerPreference preference;
	
	ZoomInListener(FontSizePickerPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onClick(View v) {
		preference.applyFontSize (preference.fontSize + 1);
	}

}
