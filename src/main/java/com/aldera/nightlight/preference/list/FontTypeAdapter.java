/*
 * Wraps the list dialog's adapter so each font row is drawn in its own typeface at text size 25.
 * Rows the preference reports as locked are disabled and drawn without a check mark.
 */
package com.aldera.nightlight.preference.list;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;

import com.aldera.nightlight.preference.AppPreferences;

class FontTypeAdapter extends ListAdapterWrapper {
	
	final FontTypePreference fontTypePreference;
	
	public FontTypeAdapter (final FontTypePreference fontTypePreference, final ListAdapter adapter) {
		super(adapter);
		this.fontTypePreference = fontTypePreference;
	}
	
	private Typeface getTypefaceForIndex (final int index) {
		// The row position indexes the entry values, and that value names the typeface to load
		// from AppPreferences.
		CharSequence typefaceName = this.fontTypePreference.getEntryValues()[index];
		AppPreferences prefs = AppPreferences.getInstance(this.fontTypePreference.getContext());
		return prefs.getTypeface(typefaceName.toString());
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !fontTypePreference.isEntryLocked(position);
	}
	
	@Override
	public int getItemViewType(int position) {
		// Locked and unlocked rows use separate view types. This stops a recycled row whose check
		// mark was removed from being reused for a selectable one.
		return fontTypePreference.isEntryLocked(position) ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CheckedTextView ctv = 
			(CheckedTextView) getWrappedAdapter().getView(position, convertView, parent);
		ctv.setTypeface(
			getTypefaceForIndex (position)
		);
		ctv.setTextSize(25);
		
		if (this.fontTypePreference.isEntryLocked(position)) {
			ctv.setCheckMarkDrawable(null);
			// Material rows draw the check mark as the start drawable instead.
			ctv.setCompoundDrawables(null, null, null, null);
		}

		return ctv;
	}
}
