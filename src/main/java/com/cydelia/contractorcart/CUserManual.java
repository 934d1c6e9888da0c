package com.cydelia.contractorcart;

import android.content.Intent;
import android.os.Bundle;

/**
 * Instructions screen: ActivityWeb on the instructions page under v.baseurl. Back returns to the
 * main menu.
 */
public class CUserManual extends ActivityWeb {

	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("webpage", v.baseurl + "instructions.php");
		super.onCreate(savedInstanceState);
	}

	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(this, ActivityMainNavMenu.class);
		startActivity(i);
		finish();
	}
}
