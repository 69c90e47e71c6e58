/*
 * Handles the nested-screen toolbar's navigation button by dismissing the dialog it was built
 * with, which closes that screen.
 */
package com.aldera.nightlight.preference;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
  	final SettingsFragment fragment;
  	final Dialog dialog;

	DismissDialogListener(SettingsFragment fragment,  Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
    @Override
    public void onClick(View view) {
    	dialog.dismiss();
    }
}
