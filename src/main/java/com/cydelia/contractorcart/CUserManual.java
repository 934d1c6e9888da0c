package com.cydelia.contractorcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Instructions screen: shows the instructions page under v.baseurl. Back returns to the main menu.
 */
public class CUserManual extends Activity {

	WebView wv;
	X x = new X(this);
	V v = new V();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);

		wv = (WebView) findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(x.webViewClient);
		wv.loadUrl(v.baseurl + "instructions.php");
	}

	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(this, ActivityMainNavMenu.class);
		startActivity(i);
		finish();
	}
}
