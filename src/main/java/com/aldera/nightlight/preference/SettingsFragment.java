/*
 * Shows the app's settings screen from the preferences XML and keeps dependent options consistent
 * with the choices they depend on. onCreate inflates the screen, marks upgrade-only options when
 * the app is not upgraded, and fills in the version summary. It then enables or disables the
 * message and auto-dim sub-options from the stored values, and only after that binds listeners, so
 * later changes rerun the same update methods with the new value. Taps on nested screens get a
 * toolbar whose back button closes that screen's dialog, and each tapped key is reported through
 * MyApplication.sendSettingsEvent.
 */
package com.aldera.nightlight.preference;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aldera.nightlight.MyApplication;
import com.aldera.nightlight.R;

public class SettingsFragment extends PreferenceFragment {
		
	    private void bindMessageTypeListener() {
            // Bind message type listener to preference change, so that we can enable/disable sub-options. 
    		getPreferenceManager().findPreference("pref_message_type")
    			.setOnPreferenceChangeListener(new MessageTypeChangeListener(this));
		}

    	/**
    	 * Adds a toolbar with a navigation button that closes the nested preference screen's dialog.
    	 */
		private void addToolbarToScreen(PreferenceScreen preferenceScreen) {
            if (preferenceScreen.getDialog() != null) 	{
            	Dialog dialog = preferenceScreen.getDialog();
            	// The toolbar goes into the parent of the content view so it sits above the nested
            	// screen's list rather than inside it.
            	ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content).getParent();
            	LayoutInflater inflater = LayoutInflater.from(getActivity());
            	// Inflated with attachToRoot false so it can be inserted at a chosen index below.
            	Toolbar toolbar = (Toolbar) inflater.inflate(R.layout.preference_screen_toolbar, root, false);

            	toolbar.setTitle(preferenceScreen.getTitle());
            	root.addView(toolbar, 0); // insert at top

            	toolbar.setNavigationOnClickListener(new DismissDialogListener(this, dialog));
            }        	
        }		
	
	    /**
	     * Remove possible confusion of choices by reducing them when inapplicable
	     * 
	     */
	    void updateMessageOptions(String messageType) {
        	// Called with the new value before it is saved, so it uses the argument instead of
        	// reading storage; "custom" enables the custom text and both font options and disables
        	// the standard text, while "none" disables all four.
        	boolean isAnyMessageType = !messageType.equals("none");
        	boolean isStandardMessage = messageType.equals("standard");
        	boolean isCustomMessage = messageType.equals("custom");

            setPreferenceEnabled("pref_message_text", isStandardMessage);
            setPreferenceEnabled("pref_custom_message_text", isCustomMessage);
        	setPreferenceEnabled("pref_message_font_type", isAnyMessageType);
        	setPreferenceEnabled("pref_message_font_size", isAnyMessageType);
	    }
	    
	    private void setPreferenceEnabled(String key, boolean isEnabled) {
	    	// Each key passed in must exist in the inflated XML, since the lookup result is used
	    	// directly.
	    	Preference pref = getPreferenceManager().findPreference(key);
	    	pref.setEnabled(isEnabled);        	
	    }

		
		private void bindAutoDimListener() {
            // Bind listener to preference change, so that we can enable/disable sub-options. 
			getPreferenceManager().findPreference("pref_auto_dim")
    			.setOnPreferenceChangeListener(new AutoDimChangeListener(this));
		}

	    
	    /**
	     * Remove possible confusion of choices by reducing them when inapplicable
	     * 
	     */
	    final void updateAutoDimOptions(String autoDimSetting) {
        	// Voice brightening applies only when dimming can happen, so it is disabled for
        	// "never" and enabled for any minute value.
        	boolean isDimScreenBrightensEnabled = !autoDimSetting.equals("never");
        	setPreferenceEnabled("pref_dim_screen_brightens", isDimScreenBrightensEnabled);
	    }		
		
		private void bindRateAppListener() {
			getPreferenceManager().findPreference("pref_rate_app")
				.setOnPreferenceClickListener(new RateAppClickListener(this));	    
		}

		   
	    private void markUpgradeRequired(String pref) {
	    	String upgradeRequiredSuffix = getResources().getString(R.string.upgrade_required_suffix);
	        Preference preferenceObject = getPreferenceManager().findPreference(pref);  
	        // Appends the suffix to the existing summary, so a preference must be marked only once
	        // per screen build; the new click listener then gates use on the upgrade status.
	        String summary = preferenceObject.getSummary().toString();
	        summary += upgradeRequiredSuffix;
	        preferenceObject.setSummary(summary);
	        preferenceObject.setOnPreferenceClickListener(new UpgradeRequiredClickListener(this));        	
	    }
	 

	    /**
	     * Mark preferences not allowed in free version.
	     */
	    private void markUpgradeRequiredPreferences() {
	    	// Checked once at creation; when not upgraded, these three preferences get the marker.
	    	boolean isUpgraded = AppPreferences.getInstance(getActivity()).isUpgraded();
	    	if (!isUpgraded) {     		

	    		markUpgradeRequired("pref_message_font_size");
	    		markUpgradeRequired("pref_custom_message_text");
	    		markUpgradeRequired("pref_auto_close_app");
	    	}	    	
	    }
	    

	    /**
	     * Display current app version in the version preference's summary.
	     */
	    private void showAppVersion() {
	        String versionString;
	        try {
	            PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
	            versionString = pinfo.versionName;
	        } catch (PackageManager.NameNotFoundException ex) {
	            // A failed lookup still produces a summary, showing "Unknown".
	            versionString = "Unknown";
	            Log.e("SettingsFragment", "Can't read package info to get version number.");
	        }
	        
	        Preference versionNumberPref = getPreferenceManager().findPreference("pref_version");
	        // The summary from XML is a format pattern whose placeholder receives the version
	        // name.
	        String version = String.format(versionNumberPref.getSummary().toString(), versionString);
	    	if (AppPreferences.getInstance(getActivity()).isUpgraded()) {     		
	    		version = version + getResources().getString(R.string.version_upgraded_suffix);  
	    	}

	        versionNumberPref.setSummary(version);
	    }
	    
	    
	    

	    /**
	     * Initialize settings screen, and monitor for changes from then on.
	     * 
	     */
	    @Override
	    public void onCreate(final Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Must run first, as every later step looks preferences up by key.
	        addPreferencesFromResource(R.xml.preferences);
	        
	        markUpgradeRequiredPreferences();
	        showAppVersion();
	        
	        // Update custom preference sub-options...
	        AppPreferences preferences = AppPreferences.getInstance(getActivity());
	        // Syncs enabled states with what is stored before the listeners exist, since the
	        // listeners react only to later changes.
	        updateMessageOptions(preferences.getMessageType());
	        updateAutoDimOptions(preferences.getAutoDimSetting());	        
	        
	        bindMessageTypeListener();
	        bindAutoDimListener();	        
	        bindRateAppListener();
	    }
	    
	    
	    /**
	     * Adds a toolbar to nested preference screens and reports the clicked preference.
	     */
		@Override
		public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
			// Lets the base class handle the click first; its result is not used, as this method
			// returns false either way.
			super.onPreferenceTreeClick(preferenceScreen, preference);
		   
			if (preference instanceof PreferenceScreen) {
				addToolbarToScreen((PreferenceScreen) preference);
			}

			// Reports the key of every tapped preference, including nested screens.
			MyApplication.sendSettingsEvent(getActivity(), preference.getKey());
		   
			return (false);
		}        
	    

}
