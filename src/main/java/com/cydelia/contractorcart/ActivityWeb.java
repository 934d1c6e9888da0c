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
		wv.setWebViewClient(x.wvl);
		// Always loads index.php under v.baseurl, however the activity was started.
		wv.loadUrl(v.baseurl +"/index.php");
		
	}
	
	
	
}
