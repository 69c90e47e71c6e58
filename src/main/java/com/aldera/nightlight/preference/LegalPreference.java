/*
 * A settings entry whose dialog displays the bundled legal page from the app's assets, using the
 * preference_legal layout and a single confirming button. Every constructor sets the dialog layout
 * so the view exists for onBindDialogView, which hands the page address and three view ids to
 * WebPageLoader.
 */
package com.aldera.nightlight.preference;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

import com.aldera.nightlight.R;
import com.aldera.nightlight.util.WebPageLoader;

public class LegalPreference extends DialogPreference {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LegalPreference(Context context) {
        super(context);        
        setupDialogLayout();
    }

    public LegalPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDialogLayout();
    }

    public LegalPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupDialogLayout();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LegalPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupDialogLayout();
    }

    private void setupDialogLayout() {
        setDialogLayoutResource(R.layout.preference_legal);
    }     
    
    @Override
    protected void onBindDialogView(View view) {
    	super.onBindDialogView(view);
    	// Runs each time the dialog view is bound, so the page is loaded again whenever the dialog
    	// opens.
    	WebPageLoader.loadPage(view, "file:///android_asset/legal.html", R.id.legal_webview, R.id.legal_screen_main, R.id.legal_progress_bar);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // A null negative button removes it; the positive button with no listener just closes the
        // dialog.
        builder.setNegativeButton(null, null);
        builder.setPositiveButton(R.string.legal_pref_dlg_positive_btn, null);
    }

}
