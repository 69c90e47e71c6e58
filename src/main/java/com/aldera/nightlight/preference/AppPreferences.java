/*
 * Reads and writes the app's settings in the default SharedPreferences, falling back to resource
 * defaults when a key is absent. A single shared instance is created by getInstance, which on
 * first use also seeds stored values from the preferences XML. Later calls only swap in the
 * caller's Context, which every read and write then uses. Several settings are stored as strings
 * and decoded here: the message type picks which text getMessage returns, the auto-dim and
 * voice-brightening settings hold either a keyword or a number, and auto close holds "hour:minute"
 * or "never". SettingsFragment reads the raw message type and auto-dim strings through the
 * package-private getters.
 */
package com.aldera.nightlight.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;

import com.aldera.nightlight.R;

public class AppPreferences {

    /**
     * Created once by getInstance and reused by every caller afterwards.
     */
    private static AppPreferences instance = null;
    private Context context;

    private AppPreferences(Context context) {
    	this.context = context;
    	// With readAgain false, the XML defaults are written only if they were not set before, so
    	// values the user already chose are kept.
    	PreferenceManager.setDefaultValues(this.context, R.xml.preferences, false);
    }
    
    
    public static AppPreferences getInstance(Context context) {
    	if (instance == null) {
    		instance = new AppPreferences(context);
    	} else {
    		// Later callers replace the stored Context, so reads and writes use whichever Context
    		// asked last.
    		instance.context = context;
    	}
        return instance;
    }

    private Resources getAppResources() {
        return (context.getResources());
    }  


    /**
     * Static so a caller can get the default without the instance; getMessageFontSize uses it as
     * its fallback.
     */
    public static int getDefaultMessageFontSize(Context context) {
		return context.getResources().getInteger(R.integer.pref_message_font_size_default);
   }
	

    public static int getDefaultClockFontSize(Context context) {
        return context.getResources().getInteger(R.integer.pref_clock_font_size_default);
    }



    private String getMessageText() {
        String defaultMessageText = getAppResources().getString(R.string.pref_message_text_default);
        return (getPreferences().getString("pref_message_text", defaultMessageText));
    }
	

    private String getCustomMessageText() {
        String defaultText = getAppResources().getString(R.string.pref_custom_message_text_default);
        return (getPreferences().getString("pref_custom_message_text", defaultText));
    }    

    
    private String getDimScreenBrightensSetting() {
        String defaultSetting = getAppResources().getString(R.string.pref_dim_screen_brightens_default);
        return (getPreferences().getString("pref_dim_screen_brightens", defaultSetting));
    }

	
    
	public void setAppRunningMinutes(long minutes) {
		// commit writes synchronously; its boolean success result is ignored here and in the other
		// setters.
		getPreferences().edit().putLong("pref_app_running_minutes", minutes).commit();
	}    
		        	
    
    public void setTapMessageOn(boolean isTapMessageOn) {
    	getPreferences().edit().putBoolean("pref_is_tap_message_on", isTapMessageOn).commit();
	}
	
	
    public boolean hasMessage() {
    	return !getMessageType().equals("none");
    }


	public String getMessage() {
		// Starts as null, so a type other than "standard" or "custom", including "none", yields
		// null.
		String message = null;
		
		switch (getMessageType()) {
		   case "standard":
			   message = getMessageText();
			   break; 
		   case "custom":
			   message = getCustomMessageText();
			   break;
		   case "none":
			   message = null;
			   break;
		}

		return (message);
	}

	

	public void setUpgraded(boolean isUpgraded) {
    	getPreferences().edit().putBoolean("pref_is_upgraded", isUpgraded).commit();
	}
	
	
    /**
     * Package-private so SettingsFragment can read the stored type when it sets up the message
     * sub-options.
     */
    String getMessageType() {
        String defaultText = getAppResources().getString(R.string.pref_message_type_default);
        return (getPreferences().getString("pref_message_type", defaultText));
    }
    
    
    public void setRatingReminderAllowed(boolean isRatingReminderAllowed) {
    	getPreferences().edit().putBoolean("pref_is_rating_reminder_allowed", isRatingReminderAllowed).commit(); 
	}
	

    public Typeface getMessageTypeface() {
        return loadTypeface("pref_message_font_type");
    }    
    
    /**
     * Reads the stored font name under the given key, falls back to the shared font-type default,
     * and resolves the name with getTypeface.
     */
    private Typeface loadTypeface(String typefaceKey) {
        String defaultTypeface = getAppResources().getString(R.string.pref_x_font_type_default);
        return (getTypeface(getPreferences().getString(typefaceKey, defaultTypeface)));
    }

	public Typeface getTypeface(String typefaceName) {
		Typeface typeface = Typeface.DEFAULT;
		// A name starting with "Default" maps to the system default; other names load from the
		// assets fonts folder, e.g. "Name.ttf" becomes "fonts/Name.ttf".
		if (!typefaceName.startsWith("Default")) {
			AssetManager am = context.getAssets();
			typeface = Typeface.createFromAsset(am, "fonts/" + typefaceName);
		}
		
		return typeface;
	}


    public int getMessageFontSize() {
        int defaultFontSize = getDefaultMessageFontSize(this.context);
        return (getPreferences().getInt("pref_message_font_size", defaultFontSize));    	
    }   
    
    
	public boolean isClockOn() {
		boolean defaultClockOn = getAppResources().getBoolean(R.bool.pref_is_clock_on_default);
		return (getPreferences().getBoolean("pref_is_clock_on", defaultClockOn));
	}
	
	
    public Typeface getClockTypeface() {
		return loadTypeface("pref_clock_font_type");
	}


    public int getClockFontSize() {
        int defaultFontSize = getDefaultClockFontSize(this.context);
        return (getPreferences().getInt("pref_clock_font_size", defaultFontSize));
    }
    
    
	public float getBrightness() {
        String defaultBrightness = getAppResources().getString(R.string.pref_brightness_default);
        // Stored as a string and parsed, so "0.5" yields 0.5f; text that is not a number makes
        // parseFloat throw NumberFormatException.
        return (Float.parseFloat(getPreferences().getString("pref_brightness", defaultBrightness)));
    }

    

    public boolean isAutoDimEnabled() {
    	// Any value other than "never" counts as enabled.
    	return (!getAutoDimSetting().equals("never"));
    }
	
    
    public int getAutoDimMinutes() {
    	// The non-"never" value is the minute count as text, e.g. "15" gives 15; "never" gives 0.
    	return (isAutoDimEnabled()? Integer.parseInt(getAutoDimSetting()) : 0);
	}	   
    
    
    String getAutoDimSetting() {
        String defaultAutoDim = getAppResources().getString(R.string.pref_auto_dim_default);
        return (getPreferences().getString("pref_auto_dim", defaultAutoDim));
    }    
	
	
    public boolean isDimScreenBrightensWithVoice() {
    	// Only "touch_only" turns voice brightening off; every other value is read as a threshold.
    	return (!getDimScreenBrightensSetting().equals("touch_only"));
    } 
    
    
    public double getDimScreenBrightensWithVoiceThreshold() {
    	double threshold = 0.0;
    	try {
    		// The setting doubles as the threshold, e.g. "2000" gives 2000.0; a non-numeric value
    		// such as "touch_only" is logged and leaves 0.0.
    		threshold = Double.parseDouble(getDimScreenBrightensSetting());
    	} catch (NumberFormatException ex) {
    		Log.e("AppPreferences", "getDimScreenBrightensWithVoiceThreshold() - Exception", ex);
    	}
    	
		return (threshold);
    }

    
    // Auto close is encoded as a "24-hour:minute" string
public AutoCloseTime getAutoCloseTime() {
	// Stays null when auto close is "never" or the value does not split into exactly two parts;
	// "22:30" gives hour 22, minute 30.
	AutoCloseTime time = null;
	if (isAutoCloseEnabled()) {
		String[] hourMinute = getAutoCloseSetting().split(":");
		if (hourMinute.length == 2) {
			int hourOfDay = Integer.parseInt(hourMinute[0]);
			int minute = Integer.parseInt(hourMinute[1]);
			time = new AutoCloseTime(hourOfDay, minute);
		}
	}

	return (time);
}

	   
public boolean isAutoCloseEnabled() {
		return !getAutoCloseSetting().equals("never");
	}

	
	String getAutoCloseSetting() {
        String defaultAutoCloseTime = getAppResources().getString(R.string.pref_auto_close_app_default);
        return (getPreferences().getString("pref_auto_close_app", defaultAutoCloseTime));
    }
    

    
    public boolean isTapMessageOn() {
    	boolean defaultTapMessage = getAppResources().getBoolean(R.bool.pref_is_tap_message_on_default);
        return (getPreferences().getBoolean("pref_is_tap_message_on", defaultTapMessage));
	}


	public boolean isUpgraded() {
		// Unlike most getters, the fallbacks here and below are fixed literals rather than
		// resources.
		return getPreferences().getBoolean("pref_is_upgraded", false);
	}


	public boolean isRatingReminderAllowed() {
        return (getPreferences().getBoolean("pref_is_rating_reminder_allowed", true));
	}
	
	
	public long getAppRunningMinutes() {
		return (getPreferences().getLong("pref_app_running_minutes", 0));
	}		

	    
    /**
     * Fetched on every call from the current context, so a context swapped in by getInstance takes
     * effect at once.
     */
    private SharedPreferences getPreferences() {
    	return (PreferenceManager.getDefaultSharedPreferences(context));
	}

}
