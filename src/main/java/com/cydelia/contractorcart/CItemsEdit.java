/*
 * Edits one item, chosen by the "item_number" preference. Loading reads from the new DB when
 * v.upgraded is true and from the legacy dbItems otherwise, fills the text fields, and then sets
 * the job-type spinner from the text it read. Update writes the fields back to the same store and
 * returns to CItemsLegacy.
 */
package com.cydelia.contractorcart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import data.DB;
import data.ITEMS;

import legacy.CItemsLegacy;
import legacy.dbItems;

public class CItemsEdit extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{

	SharedPreferences sp;
	int item_number;
	String sdata;
	/**
	 * Indices match the spinner positions 0 to 7 that setJobType and updateEntry use; position 0
	 * is the blank entry.
	 */
	String[] jobtypes = {"","Drywall","Electrical","Flooring","Painting","Plumbing","Roofing","Tile"};
	TextView tvalltext;
	EditText ed_name, ed_desc,ed_store,ed_job_type;

	String item_name, item_desc,item_store,sjobtype,sjobtypenumber;
	Spinner spinjobtype;
	int ijobtype;

	DB db = new DB(this);
	dbItems dbitems = new dbItems(this);
	V v = new V();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_items_edit);

		findView();
		getEntry();
		setJobType();

	}

	private void findView() {
		
	
		ed_job_type = (EditText)findViewById(R.id.ed_items_job_type);
		ed_name = (EditText)findViewById(R.id.edname);
		ed_desc = (EditText)findViewById(R.id.editemsdesc);
		ed_store = (EditText)findViewById(R.id.ed_items_store);

		v.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Defaults to row 1 when no item has been chosen.
		item_number = v.sp.getInt("item_number", 1);

		spinjobtype = (Spinner)findViewById(R.id.spinjobtype);
		spinjobtype.setOnItemSelectedListener(this);

		tvalltext = (TextView)findViewById(R.id.tvalltext);

		v.bitemadd = (Button)findViewById(R.id.b_items_edit_update);
		v.bitemadd.setOnClickListener(this);

	}
	private void getEntry(){


		try{

		// The legacy branch has no store column, so on that path the store field shows the text
		// "null".
		item_store = "null";

		if(v.upgraded==true){
			
			db.open();

			// Reads columns 1, 2, 3 and 5 (name, description, store and job type) of the row
			// numbered item_number.
			item_name = db.getTableRowColumn("items", ITEMS.columns, item_number, 1);		
			item_desc = db.getTableRowColumn("items", ITEMS.columns, item_number, 2);			
			item_store = db.getTableRowColumn("items", ITEMS.columns, item_number, 3);
			sjobtype = db.getTableRowColumn("items", ITEMS.columns, item_number, 5);
		
			db.close();
			
			Toast.makeText(this, sjobtype, Toast.LENGTH_LONG).show();

		}else{


			dbitems.open();

			item_name = dbitems.getItemName(item_number);		
			item_desc = dbitems.getItemDesc(item_number);

			sjobtype = dbitems.getJobType(item_number);



			dbitems.close();



		}

		ed_name.setText(item_name);
		ed_desc.setText(item_desc);

		ed_store.setText(item_store);

		ed_job_type.setText(sjobtype);

		}catch(Exception e){

			// Closes whichever store was opened before retrying.
			if(v.upgraded==true)db.close(); else dbitems.close();
			// On failure, steps the selected row back by one, never below 1, and shows that row, the
			// one update writes. Only this field changes, not the stored preference.
			if(item_number>1){item_number--;getEntry();}
			Log.e("JB", e.toString());
		}

	}
	private void updateEntry(){

		// The spinner position becomes both a job-type name and its number. The name is then
		// replaced by the text field, so the stored type is whatever was typed, while the legacy
		// number still comes from the spinner. For example, Plumbing (5) on the spinner with
		// "Tile" typed gives "Tile" and "5".
		ijobtype = spinjobtype.getSelectedItemPosition();

		sjobtype = jobtypes[ijobtype];

		sjobtypenumber = String.valueOf(ijobtype);

		item_name = ed_name.getText().toString().trim();
		item_desc = ed_desc.getText().toString().trim();
		item_store = ed_store.getText().toString().trim();

		sjobtype = ed_job_type.getText().toString();


		ITEMS items = new ITEMS();
		items.setName(item_name);
		items.setDesc(item_desc);
		items.setStore(item_store);
		items.setJob_type(sjobtype);


		
		try{

			if(v.upgraded==true){

				db.open();

				// Overwrites the row at item_number, the same row getEntry displayed.
				db.updateObject("items", ITEMS.columns, item_number, items.getArray());

				db.close();

			}else{

				dbitems.open();

				dbitems.updateentry(item_number, item_name, item_desc,sjobtype,sjobtypenumber);

				dbitems.close();
			}

			Toast.makeText(getBaseContext(), "updated", Toast.LENGTH_SHORT).show();


		}catch(Exception e){

			Toast.makeText(getBaseContext(), "error", Toast.LENGTH_SHORT).show();

		}


		// Returns to the legacy item list whether or not the update succeeded.
		startActivity(new Intent(this, CItemsLegacy.class));
		finish();

	}
	private void setJobType() {

		// The null guard lets the contentEquals checks below run after a failed read.
		if(sjobtype==null)sjobtype = "";

		// Resets the selection first, so text that matches no name leaves the blank entry.
		// Matching is exact and case-sensitive.
		spinjobtype.setSelection(0);


		if(sjobtype.contentEquals("Drywall")) spinjobtype.setSelection(1);
		if(sjobtype.contentEquals("Electrical")) spinjobtype.setSelection(2);
		if(sjobtype.contentEquals("Flooring")) spinjobtype.setSelection(3);
		if(sjobtype.contentEquals("Painting")) spinjobtype.setSelection(4);
		if(sjobtype.contentEquals("Plumbing")) spinjobtype.setSelection(5);
		if(sjobtype.contentEquals("Roofing")) spinjobtype.setSelection(6);
		if(sjobtype.contentEquals("Tile")) spinjobtype.setSelection(7);


	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_items_store:

			// Restarts this screen, which reloads the entry from the stored item number.
			startActivity(new Intent(this, CItemsEdit.class));
			finish();

			break;

		case R.id.b_items_edit_update:

			updateEntry();

			break;

		}

	}

	@Override 
	public boolean onCreateOptionsMenu(Menu menu){

		getMenuInflater().inflate(R.menu.menu_items_edit, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {



		super.onOptionsItemSelected(item);


		switch(item.getItemId()){

		case android.R.id.home:

			Intent intent = new Intent(this, CItemsLegacy.class);
			// CLEAR_TOP removes the activities above an existing CItemsLegacy instead of stacking
			// another.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

			break;

		case R.id.menu_items_update:
			updateEntry();
			break;
		}


		// Returns false even when an item was handled.
		return false;
	}
	private void contact() {

		Bundle b = new Bundle();
		b.putString("webpage", v.baseurl +"contact.php");

		Intent intent = new Intent(this, ActivityWeb.class);
		intent.putExtras(b);
		this.startActivity(intent);
		// Unlike the main screen's contact action, this one also closes the editor.
		finish();


	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Starts the navigation menu after the default back handling has already finished this
		// activity.
		startActivity(new Intent(this, ActivityMainNavMenu.class));

		finish();
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

		// Selecting a position has no effect here; the spinner is read only in updateEntry.
		switch(position){

		case 0:

			break;
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
