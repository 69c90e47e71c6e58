/*
 * Shows a progress bar in place of a main view, loads a URL into a web view, and swaps the two
 * back when the page finishes loading.
 */
package com.aldera.nightlight.util;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads a page into a web view, showing a progress bar in place of the main screen until the page
 * has finished loading.
 */
public class WebPageLoader {

	public static void loadPage(View view, String url, int webViewId, int mainScreenId, int progressBarId) {
		final View mainScreen = view.findViewById(mainScreenId);
		final View progressBar = view.findViewById(progressBarId);
		WebView webView = view.findViewById(webViewId);

		progressBar.setVisibility(View.VISIBLE);
		mainScreen.setVisibility(View.GONE);
		// The client is set before loadUrl so the finish callback can't be missed; it replaces any
		// client the web view already had.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView webView, String url) {
				progressBar.setVisibility(View.GONE);
				mainScreen.setVisibility(View.VISIBLE);
			}
		});
		webView.loadUrl(url);
	}
}
