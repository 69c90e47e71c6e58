/*
 * A ListPreference base that formats its summary with the chosen entry and refreshes on every set.
 * It also lets subclasses swap in their own list adapter once the dialog is showing.
 */
package com.aldera.nightlight.preference.list;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CustomListPreference extends ListPreference {

	public CustomListPreference(Context context) {
		super(context);
	}

	public CustomListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public CharSequence getSummary() {
		CharSequence entry = getEntry ();
		CharSequence summary = super.getSummary();
		// Both parts are required; if there is no summary or no selected entry, it returns null.
		if (summary != null && entry != null) {
		    return String.format(summary.toString(), entry);
		} else {
		    return null;
		}
	}
	
	@Override
	public void setValue(String value) {
		super.setValue(value);
		notifyChanged();
	}
	
	/**
	 * Returning null keeps the platform adapter; subclasses override this to wrap it.
	 */
	ListAdapterWrapper createAdapter (ListAdapter adapter) {
		return null;
	}
	
	@Override
	protected void showDialog(Bundle state) {
	    super.showDialog(state);
	    AlertDialog dialog = (AlertDialog) getDialog();
	    ListView listView = dialog.getListView();
	    ListAdapterWrapper adapterWrapper = createAdapter (listView.getAdapter());
	    if (adapterWrapper != null) {
	    	// The new adapter replaces the original, so the check for the current value is set
	    	// again. index is -1 when the value is not among the entry values.
	    	final int index = findIndexOfValue(getValue());
		   	listView.setAdapter(adapterWrapper);
		   	if (index != -1) {
		   		listView.setItemChecked(index, true);
		   		listView.setSelection(index);
		   	}
	    }
	}
}
