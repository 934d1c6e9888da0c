/*
 * Edit screen for a single job. Creation reads the current job number from preferences, loads that
 * job's fields and its linked list, then shows the list contents for iListNumber. The up and down
 * buttons step through lists and reload them. The save menu item either updates the existing job
 * row column by column or inserts a new one. Saving and going back both open the main navigation
 * menu.
 */
package com.cydelia.contractorcart;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import data.DB;
import data.JOBS;
import data.LISTS;

import legacy.dbJobs;
import legacy.dbLists;

@SuppressLint("NewApi")
public class CJobsEdit extends AppCompatActivity implements View.OnClickListener{
	
	String s_job_list_number;
	String s_job_linked_list_contents;
	String s_linked_list_contents;
	String s_job_notes;
	
	TextView tv_jobs_linked_list;
	
	EditText edname,edphone,edaddress,edjobsnumber;
	
	/**
	 * iListNumber is the linked list shown and saved; it is set in getJob() and changed by the
	 * list buttons.
	 */
	int job_number =1, iListNumber;
	
	String sname,saddress,sphone,sjobnumber,sempty ="",sdata;
	
	V appVars = new V();
	DB db = new DB(this);

	

	dbJobs dbjobs = new dbJobs(this);
	dbLists dblists = new dbLists(this);
	
	EditText ed_job_notes;
	
	
	Button b_list_up,b_list_down;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//set this and controls to xml
		setContentView(R.layout.layout_jobs_edit);
		//get preferences that the user has set
		findView();
		//find the current job number
		getJobNumber();
		//get jobs from database using job number
		getJob();
		//get linked list
		getLinkedList();

				
	}//end on create
	
	



	private void findView() {
		
		appVars.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		appVars.editor = appVars.sp.edit();
		
		
		// Text size comes from the "text_size" preference plus 14, so the default 28 gives 42 for
		// every field.
		int textsize = appVars.sp.getInt("text_size", 28);
		
		b_list_up = (Button)findViewById(R.id.b_jobs_list_edit_add);
		b_list_down = (Button)findViewById(R.id.b_jobs_list_edit_sub);
		
		b_list_up.setOnClickListener(this);
		b_list_down.setOnClickListener(this);
		
		
		edname = (EditText)findViewById(R.id.edjobsname);
		edaddress =(EditText)findViewById(R.id.edjobsaddress);
		edphone = (EditText)findViewById(R.id.edjobsphone);
		edjobsnumber =(EditText)findViewById(R.id.edjobsnumber);
		ed_job_notes = (EditText)findViewById(R.id.ed_job_edit_list_contents);
		tv_jobs_linked_list = (TextView)findViewById(R.id.tv_jobs_linked_list);

		
		edname.setTextSize(textsize+14);
		edaddress.setTextSize(textsize+14);
		edphone.setTextSize(textsize+14);
		ed_job_notes.setTextSize(textsize+14);
		edjobsnumber.setTextSize(textsize+14);
		tv_jobs_linked_list.setTextSize(textsize+14);
		
		
		
	}//end findView



	/**
	 * Shows the contents of list iListNumber, read from column 2 of "lists" on the upgraded path
	 * or column 8 of the legacy store.
	 */
	private void getLinkedList() {
		
		try {
			
			
			if(appVars.upgraded){
				
				db.open();
				
				s_linked_list_contents = db.getTableRowColumn("lists", LISTS.columns, iListNumber, 2);
				
				db.close();
				
				
			}else{
			
				dblists.open();
				
				s_linked_list_contents = dblists.getColumnRow(iListNumber, 8);
				
				dblists.close();
				
				
			}
			
			tv_jobs_linked_list.setText(s_linked_list_contents);
			
			
			set_Title();
			
			
		} catch (Exception e) {
			if(appVars.upgraded)db.close(); else dblists.close();
			// On a failed read the number steps back one. Going up from 3 to a missing list 4
			// returns to 3, and the old text stays on screen. A failure at 1 drops to 0, which
			// shows "no list selected".
			if(iListNumber>0)iListNumber--;
			if(iListNumber==0)tv_jobs_linked_list.setText("no list selected");
			else set_Title();
			
			
			
			if(iListNumber==0)setTitle("Job: "+job_number+" List: no list selected");
			
			
		}
		
		
		
		
	}//end getLinkedList()
	
	public void set_Title() {
		
		setTitle("Job: "+job_number+" List: "+iListNumber);
		
		
	}//end set_Title()
	
	private void getJobNumber() {
		// get the job number or set to one
		
		job_number = appVars.sp.getInt("job_number", 1);
			
		// A stored value of 0 or below is forced to 1.
		if(job_number <1)job_number =1;
		
		
		set_Title();
		
		
	}//end getJobNumber()



	/**
	 * db is opened at the start and closed only at the end, so both try blocks use the same open
	 * connection.
	 */
	private void getJob() {
		
		//load the current job
		
		db.open();
		
		try
		{
			
			if(appVars.upgraded) {
				
				// Each read takes one column, by its position in JOBS.columns, from the row whose
				// id is job_number.
				sname = db.getTableRowColumn("jobs", JOBS.columns, job_number, 1);

				saddress = db.getTableRowColumn("jobs", JOBS.columns, job_number, 2);

				s_job_list_number = db.getTableRowColumn("jobs", JOBS.columns, job_number, 3);

				sphone = db.getTableRowColumn("jobs", JOBS.columns, job_number, 4);

				sjobnumber = db.getTableRowColumn("jobs", JOBS.columns, job_number, 5);
				
				s_job_notes = db.getTableRowColumn("jobs", JOBS.columns, job_number, 9);
				
				
			} else {
			//use old database stuff
			
				dbjobs.open();
			
				sname = dbjobs.getJobName(job_number);
				saddress =dbjobs.getAddress(job_number);
				sphone =dbjobs.getPhone(job_number);
				sphone =dbjobs.getPhone(job_number);

				sjobnumber = dbjobs.getRowById(6,job_number);

				// Only the legacy path sets iListNumber here; the upgraded path gets it from the
				// second block below.
				iListNumber = Integer.parseInt(dbjobs.getJobListNumber(job_number));

				dbjobs.close();
				
				
			}
		
			
		}catch(Exception e)
		{
			// Only the legacy store is closed here; db stays open for the next block.
			if(!appVars.upgraded)dbjobs.close();
		}
		
		
		try
		{
			
			// If column 3 is missing or not a number, parseInt throws before the assignment.
			// iListNumber then keeps its earlier value and the placeholder text is shown.
			iListNumber = Integer.parseInt(db.getTableRowColumn("jobs", JOBS.columns, job_number, 3));
			s_job_linked_list_contents = db.getTableRowColumn("lists", LISTS.columns, iListNumber, 2);	
			
		} catch (Exception e) {
			
			s_job_linked_list_contents = "You Should Create a list";
			
			
		}
			
		
		edname.setText(sname);				
		edaddress.setText(saddress);
		edphone.setText(sphone);
		edjobsnumber.setText(sjobnumber);	
		
		ed_job_notes.setText(s_job_notes);
		
		tv_jobs_linked_list.setText(s_job_linked_list_contents);
		db.close();
		

	}//end getJob() 


	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
		case R.id.b_jobs_list_edit_add:
			
			// There is no upper limit here; getLinkedList() steps back when the next list cannot
			// be read.
			iListNumber++;
			getLinkedList();
			
			break;
			
		case R.id.b_jobs_list_edit_sub:
			
			// Stops at 0, the "no list selected" state.
			if (iListNumber>0)iListNumber--;
			getLinkedList();
			
			
			break;
		}//end switch
		
		
	}//end onClick()
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_jobs_edit, menu);
		return true;
	}//end onCreateOptionsMenu()


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		

		switch(item.getItemId()){
		
		case R.id.menu_jobs_edit_save:
			
			// All form values are trimmed before saving, on both the update and the insert path.
			sname = edname.getText().toString().trim();
			saddress = edaddress.getText().toString().trim();
			
			sphone = edphone.getText().toString().trim();
			sjobnumber = edjobsnumber.getText().toString().trim();
			String stemp = ed_job_notes.getText().toString().trim();
			
			//save job to db
			db.open();
			//try to find the job
			try
			{
				//is there a job with this id if we find it then all will work below, else exception occurs, create new job
				db.getTableRowColumn("jobs", JOBS.columns, job_number, 1);
				
				// if no error occurs then the job exists, must update
				db.sql("update jobs set list_number ='"+iListNumber+"' where id ="+job_number);
				// Text values go through escapeSql, so it's becomes it''s inside the quoted
				// literal. The list number and row id are ints and are concatenated directly.
				db.sql("update jobs set name ='"+escapeSql(sname)+"' where id ="+job_number);
				db.sql("update jobs set address ='"+escapeSql(saddress)+"' where id ="+job_number);
				db.sql("update jobs set phone ='"+escapeSql(sphone)+"' where id ="+job_number);
				db.sql("update jobs set job_number ='"+escapeSql(sjobnumber)+"' where id ="+job_number);
				db.sql("update jobs set job_notes ='"+escapeSql(stemp)+"' where id ="+job_number);
				
				
				
			}catch(Exception e)
			{
				//create new job
				JOBS j = new JOBS();
				// Reached when reading column 1 of row job_number threw, taken to mean the job
				// does not exist yet.
				j.setName(sname);
				j.setAddress(saddress);
				j.setPhone(sphone);
				j.setListNumber(""+iListNumber);
				j.setJob_number(sjobnumber);
				j.setJobNotes(stemp);
				db.insert("jobs", JOBS.columns, j.get());
				// The row count after the insert becomes the stored job number. For example, with
				// 4 rows the "job_number" preference becomes 4.
				int jc = db.getCount("jobs");
				//update the job number
				appVars.editor.putInt("job_number", jc);
				
				appVars.editor.commit();
				
			}
			
			db.close();
			exit();
			
			break;
			
		}//end switch
		
		return false;
	}//end onOptionsItemSelected
	
	
	//escape single quotes so text can be used inside a quoted sql literal
	private static String escapeSql(String value) {
		// Null is passed through, and string concatenation then writes the text null inside the
		// quotes.
		if(value == null) return null;
		return value.replace("'", "''");
	}//end escapeSql()
	
	
	public void exit(){
		
		startActivity(new Intent(this,ActivityMainNavMenu.class));
		finish();
		
	}//end exit()
	

	@Override
	public void onBackPressed() {
		// The default handling finishes the screen, then exit() opens the main navigation menu.
		super.onBackPressed();
		
		exit();
		
	}//end onBackPressed()
	
}//end CJobsEdit Class
