/*
 * Events are only logged, at info level.
 */
package com.aldera.nightlight.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here: it writes each event that it is
 * sent to the log, under the tag "Analytics".
 */
public class Analytics {

	public static void sendEvent(String category, String label) {
		Log.i("Analytics", "event " + category + ": " + label);
	}
}
