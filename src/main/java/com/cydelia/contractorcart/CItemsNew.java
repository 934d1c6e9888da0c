/*
 * Activity screen for adding one item. On creation it hides the fragment container, wires the save
 * button and shows the stored item text from the legacy items store. Saving reads the form. On the
 * upgraded path it inserts an ITEMS row into the "items" table; otherwise it writes a legacy
 * entry. Either way it then returns to the legacy items screen.
 */
package com.cydelia.contractorcart;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import data.DB;
import data.ITEMS;

import legacy.CItemsLegacy;
import legacy.dbItems;

@SuppressLint("NewApi")
@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
public class CItemsNew extends AppCompatActivity implements View.OnClickListener{

	Spinner spinjobtype;
	
	Button bsave;
	
	TextView tvalltext;
	EditText eddesc,edname,edstore,edprice;
	
	String sjobtype= ".";
	/**
	 * Only sdot is initialised to "."; the other strings stay null until getStrings() fills them.
	 */
	String sdesc,sname,sstore,samount,sjobnumber,sprice, sdot =".";String sdata;
	
	dbItems dbitems = new dbItems(this);
	/**
	 * Indexed by the spinner's selected position, so its order must match the spinner entries;
	 * position 0 gives an empty job type.
	 */
	String[] jobtypes = {"","Drywall","Electrical","Flooring","Painting","Plumbing","Roofing","Tile"};
	
	DB db = new DB(this);
	V appVars = new V();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//set layout
		setContentView(R.layout.layout_items_new);
		findView();
		createItems();

		
		getItems();
		
	}//end onCreate()
	
	private void createItems() {
		
		
	}//end createItems()
	
	/**
	 * Reads the whole legacy items store as one string and shows it; any failure leaves the text
	 * view as it was.
	 */
	private void getItems() {
		//get the current items from the container
			try
			{
				dbitems.open();
				sdata = dbitems.getData();
				dbitems.close();
				tvalltext.setText(sdata);
				
			}catch(Exception e)
			{
				
			}
		
	}//end getItems()

	private void findView() {
		
		findViewById(R.id.ll_items_new_fragment).setVisibility(View.GONE);
		spinjobtype = (Spinner)findViewById(R.id.spinitemjobtype);
		eddesc = (EditText)findViewById(R.id.editemsdesc);
		edname = (EditText)findViewById(R.id.edname);
		edstore = (EditText)findViewById(R.id.editemstore);
		edprice = (EditText)findViewById(R.id.ed_items_price);
		tvalltext = (TextView)findViewById(R.id.tvalltext);
		bsave = (Button)findViewById(R.id.b_items_save);
		
		bsave.setOnClickListener(this);
		
		
		
	}//end findView()
	
	@Override
	public void onBackPressed() {
		// The default handling finishes this screen; the legacy items screen is then opened in its
		// place.
		super.onBackPressed();
		//return to the legacy items screen
		startActivity(new Intent(this, CItemsLegacy.class));
		finish();
	}//end onBackPressed()

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
		case R.id.b_items_save:
			// Must run before either save branch, since sjobtype used by both comes only from
			// here.
			getStrings();
			
			//save the new data
			try
			{
				//save the data to container
				if(appVars.upgraded){
					
					ITEMS items = new ITEMS();
					
		
					items.setName(edname.getText().toString());
					
					items.setDesc(eddesc.getText().toString());
					
					// Store, quantity and price are saved as single spaces on this path, not taken
					// from the form.
					items.setStore(" ");
					
					items.setQty(" ");
					
					items.setPrice(" ");
					
					
					items.setJob_type(sjobtype);
					db.open();
					db.insert("items", ITEMS.columns, items.getArray());
					db.close();
					
					
				}else{
					
					dbitems.open();
					// The four trailing legacy columns are filled with sdot, so each gets ".".
					dbitems.createEntry(sname, sstore, sdesc, samount, sjobtype, sjobnumber, sprice, sdot, sdot, sdot, sdot);
					dbitems.close();
					
								
				}
				
			
				
			}catch(Exception e){
				
				
			}
			// Runs after the try block, so the screen is left even when saving threw.
			startActivity(new Intent(this, CItemsLegacy.class));
			finish();
			break;
			
		}//end switch
		
	}//end onClick

	private void getStrings() {
		sdesc="";
		sname = edname.getText().toString();
		sstore= edstore.getText().toString();
		sdesc= eddesc.getText().toString();
		samount=""; 
		int pos = spinjobtype.getSelectedItemPosition();
		// For example, position 3 gives "Flooring".
		sjobtype = jobtypes[pos];
		sjobnumber =""; 
		sprice = "";
		
		
		
	}//end getStrings()

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_items, menu);
		return true;
	}//end onCreateOptionsMenu()
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		
		
		}//end switch
		return false;
	}//end onOptionsItemSelected
	

	/**
	 * Opens the web screen on baseurl plus "contact.php" through the "webpage" extra, then
	 * finishes this screen.
	 */
	private void contact(){
		Bundle b = new Bundle();
		b.putString("webpage", appVars.baseurl+"contact.php");
		Intent inew_activity = new Intent(this, ActivityWeb.class);
		inew_activity.putExtras(b);
		startActivity(inew_activity);
		finish();
		
	}//end contact()
	
}//end CItemsNew Class
