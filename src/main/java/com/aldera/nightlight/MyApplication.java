/*
 * Reports a settings click to analytics as an event in the "settings" category, labelled with the
 * clicked preference's key.
 */
package com.aldera.nightlight;

import android.app.Application;
import android.content.Context;

import com.aldera.nightlight.analytics.Analytics;

/**
 * The app's Application. Settings clicks are reported to the analytics service from here.
 */
public class MyApplication extends Application {

	public static void sendSettingsEvent(Context context, String key) {
		Analytics.sendEvent("settings", key);
	}
}
