/*
 * Settings screen for job display. It edits the "showaddress", "showphone", "showjobnumber" and
 * "sdcardjobs" flags and the shared "textsize" value in the default shared preferences. onCreate
 * must call findView before getPrefs, because getPrefs uses prefs.sp and tvtextsize. The seek bar
 * previews the size live, onPause writes every control back, and Back opens ActivityMainLegacy.
 */
package com.cydelia.contractorcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import legacy.ActivityMainLegacy;

public class PrefSettingsJobs extends Activity implements SeekBar.OnSeekBarChangeListener{	
	CheckBox cbsdcardjobs, cbshowaddress, cbshowjobnumber, cbshowphone;
	TextView tvtextsize;
	SeekBar sb; int iadjprogress;
	boolean boolsdcardjobs, showjobnumber,showphone,showaddress;
	V prefs=new V();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_settings_jobs);
		findView();
		getPrefs();
		// If this changes the bar's value, onProgressChanged replaces the "Text Size" label set in
		// getPrefs.
		sb.setProgress(prefs.itextsize);
		setCheckBoxes();		
	}
	private void findView(){		
		prefs.sp=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		prefs.editor=prefs.sp.edit();
		sb=(SeekBar)findViewById(R.id.seekBar1);
		// Progress runs 0 to 82; with 14 added, the shown size runs 14 to 96.
		sb.setMax(82);
		sb.setOnSeekBarChangeListener(this);
		sb.setKeyProgressIncrement(2);
		tvtextsize=(TextView)findViewById(R.id.tvtextsize);
		cbsdcardjobs=(CheckBox)findViewById(R.id.cbsdcardjobs);
		cbshowaddress=(CheckBox)findViewById(R.id.cbshowaddress);
		cbshowphone=(CheckBox)findViewById(R.id.cbshowphone);
		cbshowjobnumber=(CheckBox)findViewById(R.id.cbshowjobnumber);
	}
	private void getPrefs(){
		showaddress=prefs.sp.getBoolean("showaddress", true);
		showphone=prefs.sp.getBoolean("showphone", true);
		showjobnumber=prefs.sp.getBoolean("showjobnumber", true);
		boolsdcardjobs=prefs.sp.getBoolean("sdcardjobs", false);
		// With no saved value, progress is 28 and the preview size is 28 + 14 = 42.
		prefs.itextsize=prefs.sp.getInt("textsize", 28);

		iadjprogress=prefs.itextsize+14;
		tvtextsize.setTextSize(iadjprogress);
		tvtextsize.setText("Text Size "+iadjprogress);
        }
	private void setCheckBoxes(){
		cbsdcardjobs.setChecked(boolsdcardjobs);
		 cbshowaddress.setChecked(showaddress);
		 cbshowphone.setChecked(showphone);
		 cbshowjobnumber.setChecked(showjobnumber);

	}
	@Override
	protected void onPause() {		
		super.onPause();
		prefs.editor=prefs.sp.edit();
		prefs.itextsize=sb.getProgress();
		if(prefs.itextsize<1)prefs.itextsize=0;
		// The raw progress is stored without the 14. getPrefs adds 14 again on load, so a saved 28
		// comes back as size 42.
		prefs.editor.putInt("textsize", prefs.itextsize);
		// Each flag is written as an explicit true or false, so unchecking a box replaces a stored
		// true.
		if(cbsdcardjobs.isChecked()){
			prefs.editor.putBoolean("sdcardjobs",true);
		}else{
			prefs.editor.putBoolean("sdcardjobs",false);
		}
		if(cbshowphone.isChecked()){
			prefs.editor.putBoolean("showphone",true);
		}else{
			prefs.editor.putBoolean("showphone",false);
		}
		if(cbshowjobnumber.isChecked()){
			prefs.editor.putBoolean("showjobnumber",true);
		}else{
			prefs.editor.putBoolean("showjobnumber",false);
		}
		if(cbshowaddress.isChecked()){
			prefs.editor.putBoolean("showaddress",true);
		}else{
			prefs.editor.putBoolean("showaddress",false);
		}
		prefs.editor.commit();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed has already begun closing this screen, and the main activity is then
		// started in its place.
		Intent intent=new Intent(this, ActivityMainLegacy.class);
		startActivity(intent);
		this.finish();
	}	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The label previews the size that getPrefs will show on the next load for this progress.
		iadjprogress=progress+14;
		tvtextsize.setTextSize(iadjprogress);		
		tvtextsize.setText("this is text size "+iadjprogress);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
