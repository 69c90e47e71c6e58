/*
 * Opens this app's store page by starting a view intent for a market URI built from the package
 * name.
 */
package com.aldera.nightlight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the store, where the user can rate it.
 */
public class RateAppHelper {

	public static void promptForRating(Activity activity) {
		Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
