/*
 * Lets the user choose which stored list belongs to the current job and save that choice onto the
 * job. onCreate calls findView first because it loads the shared preferences that getJobNumber
 * reads. It then loads the job's name and address, reads the list number saved on the job, and
 * shows that list's text. The up and down buttons move listnumber and call getList, which steps
 * back when a list cannot be read. The update button writes listnumber onto the job and returns to
 * CJobs.
 */
package com.cydelia.contractorcart;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import legacy.CItemsLegacy;
import legacy.dbJobs;
import legacy.dbLists;

public class CJobsListNumber extends Activity implements View.OnClickListener {

	V v = new V();

	TextView tvalltext;
	TextView tvlistnumber;
	Button bitems;
	Button blists;
	Button bjobs;
	Button bupdate;
	Button bitemsup;
	Button bitemsdown;

	String slistnumber;
	String sdata;
	String slist;

	/**
	 * Used unchanged when the job's stored list number cannot be read or parsed; the down button
	 * and getList never lower it below 1.
	 */
	int listnumber = 1;
	int jobnumber = 1;

	String s = "";

	boolean boolhints;

	dbLists dblists = new dbLists(this);
	dbJobs dbjobs = new dbJobs(this);

	String saddress;
	String sname;
	String sitem;
	TextView edname;
	TextView edaddress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_jobs_list_number);
		findView();
		getJobNumber();
		getJob();
		getListNumber();
		getList();
	}

	/**
	 * The job keeps its list number as text. If the read or the parse throws, listnumber keeps its
	 * previous value (1 on first load), and a hint toast asks the user to update it.
	 */
	private void getListNumber() {
		try {
			dbjobs.open();
			slistnumber = dbjobs.getJobListNumber(jobnumber);
			dbjobs.close();
			listnumber = Integer.parseInt(slistnumber);
		} catch (Exception e) {
			if (boolhints) {
				Toast.makeText(this.getBaseContext(), "Update Job List Number", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void findView() {
		v.sp = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		boolhints = v.sp.getBoolean("hints", false);
		edname = (TextView) findViewById(R.id.edjobsname);
		edaddress = (TextView) findViewById(R.id.edjobsaddress);
		tvalltext = (TextView) findViewById(R.id.tvalltext);
		tvlistnumber = (TextView) findViewById(R.id.tvjobsnewjoblistnumber);
		bupdate = (Button) findViewById(R.id.bjobsupdatelist);
		bitems = (Button) findViewById(R.id.bjobsitems);
		bjobs = (Button) findViewById(R.id.bjobsjobs);
		blists = (Button) findViewById(R.id.bjobslists);
		bitemsup = (Button) findViewById(R.id.bjobsnewjobitemup);
		bitemsdown = (Button) findViewById(R.id.bjobsnewjobitemdown);
		bupdate.setOnClickListener(this);
		bitems.setOnClickListener(this);
		bjobs.setOnClickListener(this);
		blists.setOnClickListener(this);
		bitemsup.setOnClickListener(this);
		bitemsdown.setOnClickListener(this);
	}

	private void getJobNumber() {
		// Defaults to 1 when no job has been chosen; CJobsNewJob writes this key after saving a
		// job.
		jobnumber = v.sp.getInt("job_number", 1);
		bjobs.setText("Job " + jobnumber);
	}

	private void getJob() {
		try {
			dbjobs.open();
			sname = dbjobs.getJobName(jobnumber);
			saddress = dbjobs.getAddress(jobnumber);
			dbjobs.close();
			edname.setText(sname);
			edaddress.setText(saddress);
		} catch (Exception e) {
			if (boolhints) {
				Toast.makeText(this.getBaseContext(), "no list #" + listnumber, Toast.LENGTH_SHORT).show();
			}
			if (listnumber > 1) {
				listnumber = listnumber - 1;
			}
			tvlistnumber.setText(listnumber + "");
		}
	}

	/**
	 * When the lookup throws, listnumber steps back one (never below 1) and the number label is
	 * updated, but the text area keeps its old contents. For example, pressing up from 3 to 4 with
	 * no readable list 4 leaves the list-3 text showing and the button reading "List 3". The
	 * button label is set after either path, so it matches listnumber.
	 */
	private void getList() {
		try {
			dblists.open();
			slist = dblists.getRow1(listnumber);
			dblists.close();
			tvalltext.setText(slist);
		} catch (Exception e) {
			dblists.close();
			if (boolhints) {
				Toast.makeText(this.getBaseContext(), "no list #" + listnumber, Toast.LENGTH_SHORT).show();
			}
			if (listnumber > 1) {
				listnumber = listnumber - 1;
			}
			tvlistnumber.setText(listnumber + "");
		}
		blists.setText("List " + listnumber);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bjobsnewjobitemup:
				listnumber++;
				getList();
				break;

			case R.id.bjobsnewjobitemdown:
				if (listnumber > 1) {
					listnumber = listnumber - 1;
				}
				getList();
				break;

			case R.id.bjobsupdatelist:
				// Saves the number currently shown rather than the one first loaded, so browsing
				// and then pressing update reassigns the job.
				slistnumber = String.valueOf(listnumber);
				dbjobs.open();
				dbjobs.updateJobList(jobnumber, slistnumber);
				dbjobs.close();
				if (boolhints) {
					Toast.makeText(this.getBaseContext(), "job list updated", Toast.LENGTH_SHORT).show();
				}
				Intent cmt = new Intent(this, CJobs.class);
				startActivity(cmt);
				finish();
				break;

			case R.id.bjobsitems:
				Intent coj = new Intent(this, CItemsLegacy.class);
				startActivity(coj);
				finish();
				break;
		}
	}

	/**
	 * Inserts a list row with every column set to field s, then reloads the row at the current
	 * listnumber; a failure is ignored without any message.
	 */
	public void createList() {
		try {
			dblists.open();
			dblists.createEntry(s, s, s, s, s, s, s, s, s, s, s);
			dblists.close();
			getList();
			Toast.makeText(this.getBaseContext(), "list added", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case android.R.id.home:
				break;

		}
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Opens CJobs after the default back handling, so back leads to the jobs screen.
		Intent cm = new Intent(CJobsListNumber.this, CJobs.class);
		startActivity(cm);
		finish();
	}

}
