/*
 * A font chooser that locks every entry from position 10 on until the app is upgraded. For
 * upgraded users, it replaces the entries and values with the upgraded arrays just before the
 * dialog is built. Its rows are drawn by FontTypeAdapter.
 */
package com.aldera.nightlight.preference.list;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.aldera.nightlight.R;
import com.aldera.nightlight.preference.AppPreferences;

public class FontTypePreference extends CustomListPreference {
	
	public FontTypePreference(Context context) {
		super(context);
	}

	public FontTypePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	boolean isEntryLocked (final int index) {
		final boolean upgraded = AppPreferences.getInstance(getContext()).
				isUpgraded();
		// For example, without the upgrade, index 9 can be picked and index 10 is locked.
		return !upgraded && index >= 10;
	}

	@Override
	protected ListAdapterWrapper createAdapter(final ListAdapter adapter) {
		return new FontTypeAdapter (this, adapter);
	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		
		final boolean upgraded = AppPreferences.getInstance(getContext()).isUpgraded();
		
		if (upgraded) {
			setEntries(R.array.font_type_upgraded_list_entries);
			setEntryValues(R.array.font_type_upgraded_list_values);
		}
	
		// The arrays are replaced before the superclass builds the list from them.
		super.onPrepareDialogBuilder(builder);
	}
}
