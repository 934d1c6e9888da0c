package com.cydelia.contractorcart;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.DB;
import data.JOBS;

import legacy.dbJobs;
import legacy.dbLists;

/**
 * Shows one job at a time, chosen by ijobnumber, with its linked list; onPause stores both numbers
 * in preferences.
 */
@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
public class CJobs extends AppCompatActivity implements View.OnClickListener,View.OnLongClickListener{

	Intent EmailIntent;
	
	

	TextView tvaddress,tvphone,tvalltext;
	
	TextView edname,edaddress,edphone,jobnumber,tvjobnumber;
	LinearLayout.LayoutParams lp,np,wp;
	String sname, saddress, sphone, slistnumber,sjobnumber,sdata,slisttext;
	int ijobnumber;
	
	int ilistnumber,ipinnumber;
	
	LinearLayout lljobs;
	
	boolean showaddress,showphone,showjobnumber,createitem;
	
	DB db = new DB(this);
	String sempty = "";
	dbJobs dbjobs = new dbJobs(this);
	dbLists dblists = new dbLists(this);

	
	ClipboardManager cbman;
	boolean touched;
	V appVars = new V();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_jobs);
		
		// findView() must run first, because it sets appVars.sp and appVars.editor, which
		// CreateFirstEntry() and the actionbar read below use.
		findView();
		layoutParamss();
		CreateFirstEntry();
		

		
		appVars.layoutParamss();
		
		appVars.boolactionbar = appVars.sp.getBoolean("actionbar", true);
		
		
		
	}//end onCreate()


	private void findView() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		lljobs = (LinearLayout)findViewById(R.id.lljobs);
		
		appVars.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		appVars.editor = appVars.sp.edit();
		
		
		tvaddress =(TextView)findViewById(R.id.tvaddress);
		tvphone = (TextView)findViewById(R.id.tvphone);
		cbman = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		edname = (TextView)findViewById(R.id.tv_jobs_job_name);
		edaddress = (TextView)findViewById(R.id.tv_jobs_address);
		edphone =(TextView)findViewById(R.id.tv_jobs_phone);
		tvalltext = (TextView)findViewById(R.id.tvalltext);
		tvjobnumber = (TextView)findViewById(R.id.tv_jobs_job_number);
		jobnumber = (TextView)findViewById(R.id.tvjobsnumber);
		appVars.bjobadd = (Button)findViewById(R.id.b_jobs_job_add);
		appVars.bjobadd.setOnClickListener(this);
		appVars.bjobsub = (Button)findViewById(R.id.b_jobs_job_sub);
		appVars.bjobsub.setOnClickListener(this);
		
		tvalltext.setOnLongClickListener(this);
	}//end findView()


	/**
	 * lp fills the parent and takes the spare weight, wp is full width with wrapped height, and np
	 * has zero size so it hides a view.
	 */
	private void layoutParamss() {
		// set the linear layout parameters
		lp = new LinearLayout.LayoutParams(10,10);
		np = new LinearLayout.LayoutParams(10,10);
		wp = new LinearLayout.LayoutParams(10,10);
		
		lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
	
		
		wp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		wp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		wp.weight = 0;
	
		//np hides a view
		np.height = 0;
		np.width = 0;
	
		
		lp.weight = 1;
		np.weight = 0;
		
		//end setup of layout params
		
	}//end layoutParamss()
	
	/**
	 * The "jobcreated" preference decides this, not the database contents, so once the flag is set
	 * the seed job is never created again.
	 */
	private void CreateFirstEntry() {
		
		//only create container if data not present
		createitem = appVars.sp.getBoolean("jobcreated", false);
		
		if(createitem){
			
			//no action 
			
		}else{
			
			//we only create one job if one not found
			if(appVars.upgraded){
				
				JOBS job = new JOBS();
			
				db.open();
				
				db.addJob(job.get());
				
				db.close();
				
				
				
			}else{
				
				dbjobs.open();
				// The fourth argument seeds the job's list number as "1"; every other field is
				// empty.
				dbjobs.createEntry(sempty, sempty, sempty, "1", sempty, sempty, sempty, sempty, sempty, sempty, sempty, sempty);
				dbjobs.close();
				
				
			}
			
		
		
			appVars.editor.putBoolean("jobcreated", true);
			appVars.editor.commit();
		
			
			
		}
		
		
		
	}//end CreateFirstEntry()


	@Override
	public void onClick(View view) {
		
		switch(view.getId()){
		
		case R.id.b_jobs_job_add:
			
			//get job and increment current job number
			ijobnumber++;
			getJob();
			getList();
			setText();
			
			break;
		case R.id.b_jobs_job_sub:
			
			//get job and decrement current job number
			if(ijobnumber>1)ijobnumber--;
			getJob();
			getList();
			setText();
			
			break;
					
		case R.id.bsettings:
		
			//start the settings pref activity
			appVars.I = new Intent(this,PrefSettingsJobs.class);
			startActivity(appVars.I);
			finish();
			
			break;
			
		
		case R.id.bnew:
		
			startActivity(new Intent(this,CJobsNewJob.class));
		
			finish();
			
			break;
		
		case R.id.bcamera:
			
			Intent icamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivity(icamera);
			
			break;
			
			
		}//end switch
		
		
	}//end onClick()
	
	/**
	 * Falls back to job 1 when nothing has been saved yet.
	 */
	private void getJobNumber() {
		
		//get the latest job number the user has entered
	
		ijobnumber = appVars.sp.getInt("job_number", 1);
	
			
	}//end getJobNumber()
	
	/**
	 * If any lookup throws, the job number drops by one and only the list number is re-read,
	 * always from the legacy store; the other fields keep their previous values.
	 */
	private void getJob() {
		
		try
		{
			if(appVars.upgraded){
				
				//use new database stuff
				db.open();
			
				JOBS job = new JOBS(db.getJob(ijobnumber));
					
				sname = job.getName();
				
				saddress = job.getAddress();
				
				sphone = job.getPhone();
				
				slistnumber = job.getListNumber();
				
				sjobnumber = job.getJob_number();
				
				db.close();
				
				
				
			} else {
				
				//use old database stuff
				dbjobs.open();
			
				sname = dbjobs.getJobName(ijobnumber);
				saddress =dbjobs.getAddress(ijobnumber);
				sphone =dbjobs.getPhone(ijobnumber);
				slistnumber = dbjobs.getJobListNumber(ijobnumber);
				sjobnumber = dbjobs.getRowById(6,ijobnumber);
				
				
				dbjobs.close();
				
				
			}
		

		}catch(Exception e)
		{
			if(appVars.upgraded)db.close();
			//we had an error decrement job counter by 1
			if(ijobnumber>1)ijobnumber--;
			
			try
			{
				dbjobs.open();
				slistnumber = dbjobs.getJobListNumber(ijobnumber);
				dbjobs.close();
			}catch(Exception e1)
			{
				
				
				
				
			}
			
		}//end try
		
		
		// The title is set on both the success and the failure path, so it shows the number
		// actually kept.
		setTitle("Job: "+ijobnumber);
		
	}//end getJob()
	
	
	/**
	 * A null or non-numeric list number makes parseInt throw, which falls back to list 1; if
	 * loading fails, slisttext keeps its previous text.
	 */
	private void getList() {
		
		//get the list from the selected database
		
		try
		{
			ilistnumber = Integer.parseInt(slistnumber);
			
		}catch(Exception e)
		{
			//we had an error reading the list number
			ilistnumber = 1;
			
		}//end try
		
		try
		{
			
			if(appVars.upgraded){
								
				//use new database stuff
				db.open();
				slisttext = db.getListContents(ilistnumber);
				db.close();
				
			}else{
			//use old database stuff
				dblists.open();
				slisttext = dblists.getRow1(ilistnumber);
				dblists.close();
				
			}
						
		}catch(Exception e)
		{
			//error occurred loading the list: no text is shown for it
			if(appVars.upgraded)db.close(); else dblists.close();
			slisttext = "";
		}//end try
	
	}//end getList()
	
		
	private void setText() {
		
		edname.setText(sname);
		edaddress.setText(saddress);
		edphone.setText(sphone);
		// The job number is shown between dots, e.g. "12" appears as ".12.".
		tvjobnumber.setText("."+sjobnumber+".");
		// Without this guard the list area would show the word "null".
		if(slisttext ==null)slisttext ="";
		
		// The stored size gets 14 added, e.g. the default 34 becomes 48.
		tvalltext.setTextSize(appVars.itextsize+14);
		tvalltext.setText("List #"+ilistnumber + "\n" +slisttext);
		
		//make the phone and address clickable in android
		Linkify.addLinks(edphone,Linkify.PHONE_NUMBERS);
		Linkify.addLinks(edaddress,Linkify.MAP_ADDRESSES);
		
	}//end setText()	
		
	

	private void ShareIntent() {
		
		EmailIntent = new Intent(Intent.ACTION_SEND);
			
		EmailIntent .putExtra(Intent.EXTRA_SUBJECT, "Job #"+ijobnumber);
					
		EmailIntent.setType("text/plain");
			
		EmailIntent .putExtra(Intent.EXTRA_TEXT, ilistnumber+". "+slisttext);
			
		startActivity(EmailIntent);
			
		
	}

	/**
	 * The job_number saved here is what getJobNumber() and the edit screen read back.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		
		//save list number and job number
		appVars.editor.putInt("list_number", ilistnumber);
		appVars.editor.putInt("job_number", ijobnumber);
		appVars.editor.putInt("appstate", 1);
		
		//commit all the changes
		appVars.editor.commit();
		
	}//end onPause()

	
	@Override
	public void onBackPressed() {
	  super.onBackPressed();
	 
		
	}//end onBackPressed()

	/**
	 * Order matters: getJob() sets slistnumber, getList() parses it, and setText() shows the
	 * results of both.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		
		showaddress = appVars.sp.getBoolean("showaddress", true);
		showphone = appVars.sp.getBoolean("showphone", true);
		
		showjobnumber = appVars.sp.getBoolean("showjobnumber", true);
		
		appVars.itextsize = appVars.sp.getInt("textsize", 34);
		
		ipinnumber = appVars.sp.getInt("pinnumber", 1);
		
		
		//switch to show/hide address field
		if (showaddress){edaddress.setLayoutParams(wp); tvaddress.setLayoutParams(wp);}
		else{
			edaddress.setLayoutParams(np); tvaddress.setLayoutParams(np);
		}
		
		
		//switch to show/hide phone number
		if (showphone){edphone.setLayoutParams(wp);tvphone.setLayoutParams(wp);}
		else {edphone.setLayoutParams(np);tvphone.setLayoutParams(np);}
		
		//switch to show/hide jobnumber
		if(showjobnumber){jobnumber.setLayoutParams(wp);tvjobnumber.setLayoutParams(wp);}
		else {jobnumber.setLayoutParams(np);tvjobnumber.setLayoutParams(np);}
		
		
		//pull in job number
		getJobNumber();
		//pull in job
		getJob();
		//pull in the list
		getList();
		//text reloaded into the window
		setText();
		

	}//end onResume()


	/**
	 * The list number is stored before finish(), and handed to the edit screen as its "list_number"
	 * extra, so it opens on the list shown here.
	 */
	@Override
	public boolean onLongClick(View v) {
		//save the currently linked list in preference as list_number
		appVars.editor.putInt("list_number",ilistnumber);
		appVars.editor.commit();
		//go to edit list
    	startActivity(new Intent(getBaseContext(),CListsEdit.class).putExtra("list_number",ilistnumber));
		finish();
		
		
		return false;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_email_edit_add,menu);
		return true;
	}//end onCreateOptionsMenu()


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		

		switch(item.getItemId()){
		
		// Consumes the home press without navigating.
		case android.R.id.home:
		
			return true;
		case R.id.menu_jobs_share:
			
			ShareIntent();
			break;
			
		case R.id.menu_jobs_edit:
			startActivity(new Intent(this,CJobsEdit.class));
			finish();
			break;
			
		case R.id.menu_jobs_new:
			
			startActivity(new Intent(this,CJobsNewJob.class));
			
			finish();
			
			break;
			
		}//end switch
		return false;
	}//end onOptionsItemSelected()
	
	
	
	
	private void contact(){
		Bundle b = new Bundle();
		b.putString("webpage", appVars.baseurl +"contractor-cart-contact-us.php");
		Intent inew_activity = new Intent(this,ActivityWeb.class);
		inew_activity.putExtras(b);
		startActivity(inew_activity);	
		
		
		
	}//end contact()
	
}//end CJobs Class
