/*
 * Settings screen for lists. It edits "textsize", "hints", "sdcardlists" and the "additem" choice
 * (0 to 2, one value per radio button) in the default shared preferences. The "textsize" key is
 * the same one PrefSettingsJobs writes, so a size set on either screen appears on both. onCreate
 * binds the views, loads values, sets the seek bar and then the checks. onCheckedChanged tracks
 * the radio choice in iradio, and onPause writes all four values back.
 */
package com.cydelia.contractorcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import legacy.ActivityMainLegacy;

public class PrefSettingsList extends Activity implements RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener{
	RadioGroup radiogroup; RadioButton rb0, rb1, rb2;
	CheckBox cbsdcardlists, cbhints;
	TextView tvtextsize;
	SeekBar sb; 
	int iadjprogress, iradio;
	boolean boolhints;
	V prefs=new V();
	boolean showaddress;
	boolean showphone;
	boolean showjobnumber;
	boolean blists, bitems, bjobs, bdesc;
	int pinnumber;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_settings_list2);
		findView();
		getPrefs();
		sb.setProgress(prefs.itextsize);
		setCheckBoxes();
	}
	private void findView(){		
		prefs.sp=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// This one editor is reused by every onPause.
		prefs.editor=prefs.sp.edit();
		sb=(SeekBar)findViewById(R.id.seekBar1);
		sb.setMax(82);
		sb.setOnSeekBarChangeListener(this);
		sb.setKeyProgressIncrement(2);
		radiogroup=(RadioGroup)findViewById(R.id.radioGroup1);
		radiogroup.setOnCheckedChangeListener(this);
		rb0=(RadioButton)findViewById(R.id.radio0);
		rb1=(RadioButton)findViewById(R.id.radio1);
		rb2=(RadioButton)findViewById(R.id.radio2);
		tvtextsize=(TextView)findViewById(R.id.tvtextsize);
		cbsdcardlists=(CheckBox)findViewById(R.id.cbsdcardlists);
		cbhints=(CheckBox)findViewById(R.id.cbhints);
	}
	private void getPrefs(){
		showaddress=prefs.sp.getBoolean("showaddress", true);
		showphone=prefs.sp.getBoolean("showphone", true);
		showjobnumber=prefs.sp.getBoolean("showjobnumber", true);
		bitems=prefs.sp.getBoolean("showitems", true);
		bjobs=prefs.sp.getBoolean("showjobs", true);
		blists=prefs.sp.getBoolean("showlists", true);
		bdesc=prefs.sp.getBoolean("adddesc", true);
		boolhints=prefs.sp.getBoolean("hints", false);
		
		prefs.itextsize=prefs.sp.getInt("textsize", 28);
		pinnumber=prefs.sp.getInt("pinnumber", 1);
		// With no saved value, the choice is 2 and rb2 is checked.
		iradio=prefs.sp.getInt("additem", 2);

		iadjprogress=prefs.itextsize+14;
		tvtextsize.setTextSize(iadjprogress);
		tvtextsize.setText("Text Size "+iadjprogress);
        }
	private void setCheckBoxes(){
		// A stored value outside 0 to 2 checks no button and leaves iradio as read.
		switch(iradio){
		case 0:rb0.setChecked(true);break;
		case 1:rb1.setChecked(true);break;
		case 2:rb2.setChecked(true);break;
		}
		 cbhints.setChecked(boolhints);
		 cbsdcardlists.setChecked(prefs.sp.getBoolean("sdcardlists", false));
	}

	@Override
	protected void onPause() {		
		super.onPause();
		// The raw progress is stored, and getPrefs adds 14 on the next load.
		prefs.itextsize=sb.getProgress();
		if(prefs.itextsize<1)prefs.itextsize=0;
		prefs.editor.putInt("textsize", prefs.itextsize);
		if(cbsdcardlists.isChecked()){
			prefs.editor.putBoolean("sdcardlists",true);
		}else{
			prefs.editor.putBoolean("sdcardlists",false);
		}
		if(cbhints.isChecked()){
			prefs.editor.putBoolean("hints",true);
		}else{
			prefs.editor.putBoolean("hints",false);
		}
		// iradio holds the stored value or the last radio clicked. A value outside 0 to 2 writes
		// nothing, so the stored key keeps its old value.
		switch(iradio){
		case 0:prefs.editor.putInt("additem", 0);break;
		case 1:prefs.editor.putInt("additem", 1);break;
		case 2:prefs.editor.putInt("additem", 2);break;
		}
		prefs.editor.commit();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedid) {
		switch(checkedid){
		// Maps each button id to the 0, 1 or 2 that onPause saves under "additem".
		case R.id.radio0:iradio=0;break;
		case R.id.radio1:iradio=1;break;
		case R.id.radio2:iradio=2;break;
		}
	}
	@Override
	public void onBackPressed() {
	super.onBackPressed();
	// After the default back handling, the main activity is started again.
	Intent intent=new Intent(this, ActivityMainLegacy.class);
	startActivity(intent);
	this.finish();
	}	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Previews the size as progress plus 14, the same offset getPrefs uses.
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
