/*
 * Shows items from the legacy dbItems store in one text view, filtered by the job type picked in a
 * spinner. Position 0 shows every item through getData, and positions 1 to 6 pass a job type name
 * to getSelectedData. Text size comes from the shared "text_size" value plus 14, and Back returns
 * to CItemsLegacy.
 */
package com.cydelia.contractorcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import data.DB;

import legacy.CItemsLegacy;
import legacy.dbItems;

public class CViewItems extends Activity implements AdapterView.OnItemSelectedListener {

	Spinner spinner;
	TextView tvalltext;
	/**
	 * sjobtype is the filter name that getItems uses; ijobtype keeps the matching spinner
	 * position.
	 */
	String sjobtype, sdata;
	int ijobtype;
	
	LinearLayout.LayoutParams lp, np;
	DB db = new DB(this);
	dbItems dbitems = new dbItems(this);

	V v = new V();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_view_items);
		findView();
		layoutParamss();

		
	}// onCreate___________________________________________________________
	
	public void onBackPressed() {
		// super finishes this activity; CItemsLegacy is then started, so Back leads there.
		super.onBackPressed();
		Intent i = new Intent(this, CItemsLegacy.class);
		startActivity(i);
		finish();
	}// onBackPressed_____________________________________________________
	
	private void layoutParamss() {

		 // lp spans the width at its content's height with no weight; np is zero-sized.
		 lp = new LinearLayout.LayoutParams(10,10);
		 np = new LinearLayout.LayoutParams(10,10);
		 lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		 lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		 np.height = 0;
		 np.width = 0;
		 lp.weight = 0;
		 np.weight = 0;
	}
	
	private void findView() {
		v.sp = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		v.itextsize = v.sp.getInt("text_size", 28);
		spinner = (Spinner)findViewById(R.id.spinviewitems);
		spinner.setOnItemSelectedListener(this);
		tvalltext = (TextView)findViewById(R.id.tvalltext);
		// The stored value is raw seek-bar progress, so the default of 28 displays at size 42.
		tvalltext.setTextSize(v.itextsize + 14);
	}// findView___________________________________________________________
	

	
	//Data Manipulation___________________________________________________

	private void getData() {
		
		// Any exception is ignored and leaves the text view as it was.
		try{
		dbitems.open();
		sdata = dbitems.getData();
		dbitems.close();
		tvalltext.setText(sdata);
		}catch(Exception e) {}
	}// getData____________________________________________________________


	private void getItems() {
		// The same read as getData, limited to rows matching sjobtype; failures are ignored the
		// same way.
		try {
			dbitems.open();
			sdata = dbitems.getSelectedData(sjobtype);
			dbitems.close();
			tvalltext.setText(sdata);
		}catch(Exception e) {}
	}// getItems___________________________________________________________
	
	// Spinner Selected___________________________________________________

	public void onItemSelected(AdapterView<?> spinner, View selected, int position, long id) {

		// The position picks the filter, so position 3 sets "Flooring" and reads only those rows;
		// positions above 6 change nothing.
		switch (position) {
		case 0:
			// Position 0 clears the filter and reads all items through getData rather than
			// filtering.
			sjobtype = "";
			ijobtype = position;
			getData();
			break;

		case 1:
			sjobtype = "Drywall";
			ijobtype = position;
			getItems();
			break;

		case 2:
			sjobtype = "Electrical";
			ijobtype = position;
			getItems();
			break;

		case 3:
			sjobtype = "Flooring";
			ijobtype = position;
			getItems();
			break;

		case 4:
			sjobtype = "Painting";
			ijobtype = position;
			getItems();
			break;

		case 5:
			sjobtype = "Plumbing";
			ijobtype = position;
			getItems();
			break;

		case 6:
			sjobtype = "Roofing";
			ijobtype = position;
			getItems();
			break;
		}// switch_________________________________________________________

	}// onItemSelected____________________________________________________

	public void onNothingSelected(AdapterView<?> parentView) {
	}// onNothingSelected__________________________________________________

	// ActionBar
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// No menu resource is inflated; returning true still lets the menu be shown.
		return true;
	}// method_____________________________________________________________

	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		}// switch_________________________________________________________
		// No item ids are handled, so returning false passes every selection on.
		return false;
	}// method_____________________________________________________________

}// Class
