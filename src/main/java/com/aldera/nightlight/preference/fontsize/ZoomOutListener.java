/*
 * Handles clicks on the dialog's zoom-out button by asking for one size smaller; applyFontSize
 * keeps the result at 14 or above.
 */
package com.aldera.nightlight.preference.fontsize;

import android.view.View;
import android.view.View.OnClickListener;

class ZoomOutListener implements OnClickListener {

	final FontSizePickerPreference preference;
	
	ZoomOutListener(FontSizePickerPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onClick(View v) {
		preference.applyFontSize(preference.fontSize - 1);
	}

}
