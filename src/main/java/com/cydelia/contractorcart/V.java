package com.cydelia.contractorcart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class V {

	// Intents
	public Intent I;

	public boolean boolactionbar;

	public String baseurl = "https://appmaker.example/apps/contractorcart/";

	public SharedPreferences sp;
	public SharedPreferences.Editor editor;
	public int iappstate;

	// Layout Parameters
	public LinearLayout.LayoutParams lp, np, wp;

	// webview
	WebView wv;
	public boolean upgraded = true;
	public boolean boolpro=false;

	public Button bmenusettings, bmenucomments, blists, bitems, bsavelist;
	public Button bjobadd, bitemadd, bjobsub;

	public int itextsize;

	/**
	 * Returns the current time as a 14-digit string in the pattern yyyyMMddHHmmss, using the
	 * device's default time zone; DB.updateList stores it in the modified column.
	 */
	public String getTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");  
		Date date = new Date();
		return dateFormat.format(date);
	}

	// **
	// ** Code to check sd card
	// **
	private void checkSdCard() {
		boolean sdCardExist=Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Builds three shared layout parameter sets. lp fills the parent and takes remaining space
	 * with weight 1. wp spans the width but wraps its height, with no extra weight. np has zero
	 * size.
	 */
	public void layoutParamss() {
		// Layout Parameters
		lp = new LinearLayout.LayoutParams(10,10);
		np = new LinearLayout.LayoutParams(10,10);// NoParms
		wp = new LinearLayout.LayoutParams(10,10);// WrapParms

		// The 10x10 sizes given to the constructors are all replaced here.
		lp.height = LinearLayout.LayoutParams.FILL_PARENT;
		lp.width = LinearLayout.LayoutParams.FILL_PARENT;
		wp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		wp.width = LinearLayout.LayoutParams.FILL_PARENT;
		wp.weight = 0f;
		np.height = 0;
		np.width = 0;
		lp.weight = 1f;
		np.weight = 0f;
	}

}
