/*
 * On the first run, copies every row from the legacy lists, jobs and items databases into DB, then
 * clears the "transfer_items" flag. Each transfer that fails sets "legacy_access" and, in most
 * cases, shows the exception in a toast. After that step, a short AsyncTask pause leads on to
 * ActivityMainNavMenu, and the splash closes itself.
 */
package com.cydelia.contractorcart;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import data.DB;
import data.ITEMS;
import data.JOBS;
import data.LISTS;

import java.net.URL;

import legacy.dbItems;
import legacy.dbJobs;
import legacy.dbLists;

public class ActivitySplash extends Activity{

	DB db = new DB(this);
	dbItems db_items = new dbItems(this);
	dbLists db_lists = new dbLists(this);
	dbJobs db_jobs = new dbJobs(this);
	V v = new V();
	
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash);
		
		// Must come first, because sp and editor are used immediately below.
		findView();
		
		
		boolean transfer_items = sp.getBoolean("transfer_items", true);

		// DB stays open across all three transfers; each transfer opens and closes its own legacy
		// source.
		db.open();
	
	

		if(transfer_items==true){
				

			transferList();

			transferJobs();

			transferItems();

			// The flag is cleared even when a transfer failed, so the copy is attempted only once.
			editor.putBoolean("transfer_items", false);
			editor.commit();
			
		}
		db.close();
			
			new loadstuff().execute();	
		
	}
	private void findView() {
		
		sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		editor = sp.edit();
		
	}
	private void transferList() {
		
		try{
		
			db_lists.open();
			LISTS lists;
			
			// Legacy rows are numbered from 1 up to length() inclusive, and the length is read
			// again on each pass.
			for(int i=1;i<=db_lists.length();i++){
				
				lists = new LISTS(1);
				lists.setName(".");
				lists.setList(db_lists.getRow1(i));
				// The name ends up as " ", since this call replaces the "." set just above.
				lists.setName(" ");
				db.insert("lists", LISTS.columns, lists.get());
				}
				db_lists.close();
			
		}catch(Exception e){
			db_lists.close();
			editor.putBoolean("legacy_access", true);
			editor.commit();
Toast.makeText(this, "lists: "+e.toString(), Toast.LENGTH_LONG).show();
			
		}
		
	}
	private void transferItems() {
		
		
		int i_length = 0;
		// The open sits outside the try, so a failure here is not caught by this method.
		db_items.open();
		try{
		
		 i_length = db_items.length();
		
		}catch(Exception e){
		
			// With a length of zero the copy loop is skipped, yet the items still count as
			// transferred; legacy_access is set, as on the other failures, so they stay reachable.
			i_length = 0;
			editor.putBoolean("legacy_access", true);
			editor.commit();
			Toast.makeText(this, "items: "+e.toString(), Toast.LENGTH_LONG).show();
		}
		
		try{
		
		for(int i=1;i<=i_length;i++){
		
			ITEMS items = new ITEMS();
			items.setName(db_items.getItemName(i));
			items.setDesc(db_items.getItemDesc(i));
			items.setStore(" ");
			items.setPrice(" ");
			items.setJob_type(db_items.getJobType(i));
			items.setQty(" ");
			db.insert("items", ITEMS.columns, items.getArray());
		}
		}catch(Exception e){

			editor.putBoolean("legacy_access", true);
			editor.commit();
		}
		
		db_items.close();
		
		
	}
	private void transferJobs(){
		
		

		db_jobs.open();
		
		
		try{
		
		for( int i=1;i<=db_jobs.length();i++){
			
			
			JOBS job = new JOBS();
			job.setJob_number(db_jobs.getJobNumber(i));
			job.setName(db_jobs.getJobName(i));
			job.setListNumber(db_jobs.getJobListNumber(i));
			job.setPhone(db_jobs.getPhone(i));
			job.setAddress(db_jobs.getAddress(i));
			// Each transferred job is marked active with "1" and stamped with its creation time at
			// transfer.
			job.setActive("1");
			job.createdNow();
			db.insert("jobs", JOBS.columns, job.get());
			
		}
}catch(Exception e){
			
			editor.putBoolean("legacy_access", true);
			editor.commit();
			
Toast.makeText(this, "jobs"+e.toString(), Toast.LENGTH_LONG).show();
			
		}
		db_jobs.close();
	}
	
	
	private class loadstuff extends AsyncTask<URL, Integer, Long>
	{
		/**
		 * Only waits half a second; the null result is passed to onPostExecute, which runs on the
		 * UI thread.
		 */
		protected Long doInBackground(URL... url) {

			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			
			return null;
		}

		protected void onPostExecute(Long result) {
			
			super.onPostExecute(result);
			Intent intent = new Intent(ActivitySplash.this, ActivityMainNavMenu.class);
			startActivity(intent);
		finish();
		}
	}

}
