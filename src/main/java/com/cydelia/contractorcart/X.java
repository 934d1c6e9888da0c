/*
 * Shows long toasts and supplies a WebViewClient that loads each clicked link in the same WebView,
 * returning true so the WebView does not treat the link further.
 */
package com.cydelia.contractorcart;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class X {
	static Context context;

	// Keeps link navigation inside the WebView
	WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			view.loadUrl(url);
			return true;
		}
	};

	public X(Context context) {
		// The field is static, so the most recently built X sets the Context that every instance's
		// print(String) uses.
		X.context = context;
	}

	static void print(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	void print(String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
