/*
 * Hosts the main legacy screen: a WebView loads a page under v.baseurl, and native buttons lead to
 * the items, lists, settings and contact screens. Creation wires the views and preferences into
 * the shared V holder. Each resume rereads the display settings, then counts jobs and may show a
 * rating dialog whose buttons update the "rateapp" and "ratenumber" preferences. Most navigation
 * starts another activity and finishes this one. The contact action is the exception and leaves
 * this screen on the back stack.
 */
package com.cydelia.contractorcart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;

import legacy.CItemsLegacy;
import legacy.CListsLegacy;
import legacy.dbJobs;

public class ActivityMainWebView extends Activity implements View.OnClickListener{

	LinearLayout llmenu;
	ScrollView svjobs;

	File path;
	FileOutputStream fos; 
	boolean showitems,showjobs,showlists,boolsdcardlists,boolhints,rateapp;
	String slist;

	String sPlayStore;

	String sfill ="";
	String s = ".";
	String snumberjobs,snumberlists;
	int intnumberjobs,intnumberlists;

	String jdata;
	String slistdata;
	/**
	 * Shared holder for the preferences, the editor, the web view, the buttons, the layout params
	 * and the base URL, which the methods below read and fill.
	 */
	V v = new V();

	boolean boolsdcardjobs;
	String sdata;
	int iratenumber;
	dbJobs dbjobs = new dbJobs(this);
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview_app);
         
        // findView must run before the load below, because it creates the web view and the
        // preference objects in v.
        findView();
        layoutParamss();
        
        v.wv.loadUrl(v.baseurl +"ActivityMainLegacy.php");
	}
	private void findView() {
		// The editor is kept in v so the dialog callbacks can commit preference changes.
		v.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		v.editor = v.sp.edit();
		v.wv = (WebView)findViewById(R.id.webView);
		v.wv.getSettings().setJavaScriptEnabled(true);
		v.wv.getSettings().setBuiltInZoomControls(true);
		
		boolhints = v.sp.getBoolean("hints", false);
		
		// These two flags are read only here, at creation, and decide what onDestroy does.
		boolsdcardlists = v.sp.getBoolean("sdcardlists", false);
		boolsdcardjobs = v.sp.getBoolean("sdcardjobs", false);
	
		llmenu = (LinearLayout)findViewById(R.id.llmenu);
	
		svjobs = (ScrollView)findViewById(R.id.svjobs);
		
	
	
		v.bitems = (Button)findViewById(R.id.bmainitems);
		v.bitems.setOnClickListener(this);
	
		v.blists = (Button)findViewById(R.id.bmainlists);
		v.blists.setOnClickListener(this);
		
		v.bmenucomments = (Button)findViewById(R.id.bmenucomments);
		v.bmenucomments.setOnClickListener(this);
		
		v.bmenusettings = (Button)findViewById(R.id.bmenusettings);
		v.bmenusettings.setOnClickListener(this);
		
		
	}

	/**
	 * DisplaySettings has to run first, because getJobs compares against the rateapp and
	 * iratenumber values it loads. The prompt can therefore appear again on every resume while its
	 * condition holds.
	 */
	protected void onResume() {
		super.onResume();
		DisplaySettings();
		getJobs();
	}
	
		
	protected void onDestroy() {
		super.onDestroy();
		
		if(boolsdcardlists==true){saveListsToSdCard();}
		if(boolsdcardjobs==true){saveJobsToSdCard();}
		
	}
	
	private void setTextSize() {
		v.itextsize = v.sp.getInt("textsize", 28);
	}
	
	private void saveListsToSdCard() {
	
		// Only creates the Lists folder, ignoring any exception; nothing is written into it here.
		path = new File("sdcard/Contractor Cart/Lists");
		try{
		path.mkdirs();
		}catch(Exception e){}
	}
	private void saveJobsToSdCard() {
	
		path = new File("sdcard/Contractor Cart/Jobs");
	
		// Creates the Jobs folder only when it is absent.
		if(!path.exists())
		path.mkdirs();
	
	}

	private void layoutParamss() {
		
		// The 10x10 sizes are replaced below. lp fills the parent with weight 1, wp is full width
		// with wrapped height, and np is zero-sized; the last two have weight 0.
		v.lp =  new LinearLayout.LayoutParams(10, 10);
		v.np =  new LinearLayout.LayoutParams(10, 10);
		v.wp =  new LinearLayout.LayoutParams(10, 10);
		
		v.lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		v.lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
	
		v.wp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		v.wp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		v.wp.weight = 0;
		
		v.np.height = 0;
		v.np.width = 0;
		
		v.lp.weight = 1f;
		v.np.weight = 0f;
		
		
	}
	
	private void DisplaySettings() {
		
	
		v.boolactionbar = v.sp.getBoolean("actionbar", true);
		
		showjobs = v.sp.getBoolean("showjobs", true);
		showitems = v.sp.getBoolean("showitems", true);
		showlists = v.sp.getBoolean("showlists", true);
		rateapp = v.sp.getBoolean("rateapp",true);
		// Defaults keep the rating prompt on, with a threshold of 10.
		iratenumber = v.sp.getInt("ratenumber", 10);
	}
	private void getItems() {
	}
	
	
	
	private void getJobs() {
	
		// If the count fails, intnumberjobs keeps its earlier value, which is 0 at first, so no
		// prompt follows. For example, 10 jobs with the default threshold of 10 opens the dialog.
		try{
			dbjobs.open();
			intnumberjobs = dbjobs.totalofjobs();
			dbjobs.close();
		}catch(Exception e){}
		if(rateapp==true&&intnumberjobs>= iratenumber){
		
				RateAppDialog();
			
		}
		
	}
	
	
	private void getLists(){
	
		try{
			// A parse failure, including on a null string, leaves the previous list count in
			// place.
			intnumberlists = Integer.parseInt(snumberlists);
		}catch(Exception e){}
		
		if(rateapp==true&&intnumberlists>= iratenumber){
			RateAppDialog();
		}
		
	
	}
	public void rateApp(){
		
		// Chooses the store listing from v.boolpro; exactly one of the two branches runs.
		if(v.boolpro == true){sPlayStore = "https://play.google.com/store/apps/details?id=com.cydelia.contractorcartpro";}
		if(v.boolpro == false){sPlayStore = "https://play.google.com/store/apps/details?id=com.cydelia.contractorcart";}
		
		Intent i = (new Intent(Intent.ACTION_VIEW,Uri.parse(sPlayStore)));
		startActivity(i);
		
	}
	private void RateAppDialog() {
	
	
				
			AlertDialog alertDialog = new AlertDialog.Builder(ActivityMainWebView.this).create();
			alertDialog.setTitle("Give this App a Review");
			alertDialog.setMessage("");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",

			 new DialogInterface.OnClickListener() {
			
			 
			 @Override
			 public void onClick(DialogInterface dialog, int which) {
			
			
						rateApp();
						 // Clearing "rateapp" makes later DisplaySettings calls read false, which
						 // stops the prompt.
						 v.editor.putBoolean("rateapp", false);
						 v.editor.commit();
			 
			 }
			
			 });
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Later",

					 new DialogInterface.OnClickListener() {
					
					 
					 @Override
					 public void onClick(DialogInterface dialog, int which) {
					
								
								 // The next threshold becomes the job count plus 2. For example,
								 // at 10 jobs "ratenumber" becomes 12, so the prompt returns after
								 // two more jobs.
								 intnumberjobs = intnumberjobs +2;
								 v.editor.putInt("ratenumber", intnumberjobs);
								v.editor.commit();
					 
					 }
					
					 });
			 alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Questions/ Comments",

					 new DialogInterface.OnClickListener() {
					
					 
					 @Override
					 public void onClick(DialogInterface dialog, int which) {
							
							 contact();
							 
					 }
					
					 });
			alertDialog.show();
	
	}

	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		
		case R.id.bcamera:
			
			
			
			Intent intent = new Intent (MediaStore.ACTION_IMAGE_CAPTURE);
			startActivity(intent);
			
			break;
			
		case R.id.bnew:
			
			v.iappstate = v.sp.getInt("appstate", 0);
			
			switch(v.iappstate){
			
			case 0:
				Intent intentnew = new Intent(this, CListsNew.class);
				startActivity(intentnew);
				
				break;
				
			case 1:
				
				Intent intentnew2 = new Intent(this, CJobsNewJob.class);
				startActivity(intentnew2);
				
				break;
				
			
			}
			
			// Runs for any appstate, so this screen closes even when no activity was started.
			finish();
			
			break;
		case R.id.bedit:
			
			v.iappstate = v.sp.getInt("appstate", 0);
			
			switch(v.iappstate){
			
			case 0:
				Intent intentnew = new Intent(this, CListsEdit.class);
				startActivity(intentnew);
				finish();
			
				break;
				
			case 1:
				
				Intent intentnew2 = new Intent(this, CJobsEdit.class);
				startActivity(intentnew2);
				finish();
				
				break;
			}
			
			
			
			break;
			
		
		case R.id.bmainitems:
			
			
			startActivity(new Intent(this, CItemsLegacy.class));
			finish();
			
			break;
			
		case R.id.bmainlists:
			
			startActivity(new Intent(this, CListsLegacy.class));
			finish();
			
			break;
			
			
		case R.id.bmainjobs:
			
			
			startActivity(new Intent(this, CJobs.class));
			finish();
			
			break;
	
		case R.id.bsettings:
			
			v.I = new Intent(this,CPreference.class);
			startActivity(v.I);
			finish();
			
			break;
			
		case R.id.bmenusettings:

			v.I = new Intent(this,CPreference.class);
			startActivity(v.I);
			finish();
			
			break;
	
		case R.id.bmenucomments:
			
			// Unlike the other buttons, this one does not finish the activity.
			contact();
			
			break;
			
		}
		
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		
		
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_preferences, menu);
		
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	
		
		
		super.onOptionsItemSelected(item);
		
		switch(item.getItemId()){
		
		case R.id.action_settings:
			
			v.I = new Intent(this,CPreference.class);
			startActivity(v.I);
			finish();
			
			break;
		
		}
		// Returns false even after handling the settings item.
		return false;
	}
    private void contact() {

    	Bundle b = new Bundle();
    	// ActivityWeb reads the "webpage" extra and loads that address.
    	b.putString("webpage", v.baseurl +"contact.php");
    	
    	Intent intent = new Intent(this, ActivityWeb.class);
    	intent.putExtras(b);
    	this.startActivity(intent);
    	
    }
    
    /**
     * Opens the pro edition's store listing.
     */
    private void upgrade() {
		
		Intent i = (new Intent(Intent.ACTION_VIEW,Uri.parse( "https://play.google.com/store/apps/details?id=com.cydelia.contractorcartpro&hl=en")));
		startActivity(i);
		
	}


}
