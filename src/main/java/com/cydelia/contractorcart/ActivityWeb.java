/*
 * Shows a single web page from the intent's "webpage" extra in a WebView, with JavaScript enabled
 * and navigation routed through the client held by X.
 */
package com.cydelia.contractorcart;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ActivityWeb extends Activity{

	WebView wv;
	String url;
	X x = new X(this);
	V v = new V();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);
		
		wv = (WebView)findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(x.webViewClient);
		// Loads the page handed in the "webpage" extra.
		url = getIntent().getStringExtra("webpage");
		wv.loadUrl(url);
		
	}
	
	
	
}
