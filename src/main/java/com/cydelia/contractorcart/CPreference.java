/*
 * Settings screen for text size, hints, legacy access and the "additem" choice, all kept in the
 * default shared preferences. onCreate loads the stored values into the seek bar and check boxes,
 * and the seek bar updates a sample label as it moves. onPause writes everything back and commits.
 * Text size is stored as the raw seek-bar progress and shown as progress plus 14, so the 0 to 82
 * range displays as 14 to 96.
 */
package com.cydelia.contractorcart;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class CPreference extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
		View.OnClickListener {

	SeekBar sb;
	TextView tv_text_size;
	int itextsize, iradio, iadjprogress;
	CheckBox check_legacy_access, check_hints;
	boolean bool_hints, bool_legacy_access;
	V v = new V();
	String url;
	Button binstructions, bupgrade;

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pref_settings1);

		findView();
		getPrefs();
		// This must follow getPrefs, which sets itextsize; if it changes the bar's position,
		// onProgressChanged replaces the label text.
		sb.setProgress(itextsize);
		setCheckBoxes();
	}// onCreate_________________________________________________________

	private void findView() {
		
		binstructions = (Button)findViewById(R.id.binstructions);
		binstructions.setOnClickListener(this);
		bupgrade = (Button)findViewById(R.id.bupgrade);
		bupgrade.setOnClickListener(this);
		
		v.sp = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		v.editor = v.sp.edit();
		sb = (SeekBar) findViewById(R.id.seekBar1);
		// A maximum of 82 plus the offset of 14 caps the displayed size at 96; the arrow keys move
		// the bar by 2.
		sb.setMax(82);
		sb.setOnSeekBarChangeListener(this);
		sb.setKeyProgressIncrement(2);

		tv_text_size = (TextView) findViewById(R.id.tvtextsize);
		check_hints = (CheckBox) findViewById(R.id.check_hints);
		check_legacy_access = (CheckBox) findViewById(R.id.check_legacy_access);
	}// findView__________________________________________________________

	

	private void getPrefs() {
		v.boolactionbar = v.sp.getBoolean("actionbar", true);
		bool_legacy_access = v.sp.getBoolean("legacy_access", false);
		bool_hints = v.sp.getBoolean("hints", false);
		// The default of 28 is the stored raw value, so a fresh install shows "Text Size 42".
		itextsize = v.sp.getInt("text_size", 28);
		iradio = v.sp.getInt("additem", 2);
		iadjprogress = itextsize + 14;
			
		tv_text_size.setTextSize(iadjprogress);
		tv_text_size.setText("Text Size " + iadjprogress);
	}// getPrefs__________________________________________________________

	private void setCheckBoxes() {
		check_hints.setChecked(bool_hints);
		check_legacy_access.setChecked(bool_legacy_access);
		
	}// setCheckBoxes_____________________________________________________

	protected void onPause() {
		super.onPause();

		// The raw progress is stored, not the offset size, so readers must add 14 themselves, as
		// CViewItems does.
		itextsize = sb.getProgress();
		if (itextsize < 1) {
			itextsize = 0;
		}
		v.editor.putInt("text_size", itextsize);

		if (check_legacy_access.isChecked()) {
			v.editor.putBoolean("legacy_access", true);
		} else {
			v.editor.putBoolean("legacy_access", false);
		}
		if (check_hints.isChecked()) {
			v.editor.putBoolean("hints", true);
		} else {
			v.editor.putBoolean("hints", false);
		}
	

		// Only 0, 1 and 2 are written back; any other iradio leaves "additem" as it was.
		switch (iradio) {

		case 2:
			v.editor.putInt("additem", 2);
			break;

		case 1:
			v.editor.putInt("additem", 1);
			break;

		case 0:
			v.editor.putInt("additem", 0);
			break;
		}// switch__________________________________________________________
			// commit writes synchronously, so the settings are saved before the next screen reads
			// them.
			v.editor.commit();
	}// onPause____________________________________________________________

	/**
	 * Maps the checked radio button id to 0, 1 or 2 for onPause to save; any other id leaves
	 * iradio unchanged.
	 */
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		switch (i) {
		case R.id.radio0:
			iradio = 0;
			break;
		case R.id.radio1:
			iradio = 1;
			break;
		case R.id.radio2:
			iradio = 2;
			break;
		}

	}// onCheckChanged____________________________________________________

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		iadjprogress = progress + 14;
		tv_text_size.setTextSize(iadjprogress);
		tv_text_size.setText("this is text size " + iadjprogress);
	}// onProgressChanged__________________________________________________

	public void onStartTrackingTouch(SeekBar seekBar) {
	}// method_____________________________________________________________

	public void onStopTrackingTouch(SeekBar seekBar) {

	}// Method______________________________________________________________

	

	public void onBackPressed() {
		// super finishes this activity; the navigation screen is then started, so Back leads
		// there.
		super.onBackPressed();
		Intent i = new Intent(this, ActivityMainNavMenu.class);
		startActivity(i);
		finish();

	}// onBack_____________________________________________________________

	/**
	 * The parameter v shadows the V field within this method.
	 */
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.bupgrade:
			// Opens the store page with ACTION_VIEW; finish is not called, so this screen stays
			// underneath.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cydelia."));
			startActivity(i);
			break;
		case R.id.binstructions:
			// The manual screen replaces this one, because finish follows.
			i = new Intent(this, CUserManual.class);
			startActivity(i);
			finish();
			break;
			
		}
		
	}// onClick __________________________________________________________
	
	
}// Class________________________________________________________________
