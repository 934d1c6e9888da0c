/*
 * Lets the user type a new list and save it, through DB when v.upgraded is set or through the
 * legacy dbLists store otherwise. After saving, it stores the resulting list number in the default
 * shared preferences under "list_number", opens ActivityMainNavMenu and finishes. The save button
 * and the action-bar save item both run saveNewList and then list. A long press on the scroll view
 * opens CListsEdit instead.
 */
package com.cydelia.contractorcart;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import data.DB;
import data.LISTS;

import legacy.dbItems;
import legacy.dbLists;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CListsNew extends AppCompatActivity implements View.OnLongClickListener, View.OnClickListener{

	boolean boolhints;
	EditText ednewlist;
	DB db = new DB(this);
	int listnumber;
	dbItems dbitems = new dbItems(this);
	String slists;

	String s = "";
	
	dbLists dblists = new dbLists(this);
	
	TextView tvalltext;
	ScrollView sv;
	
	ClipboardManager cbman;

	V v = new V();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lists_new);
		// findView must run first, because it assigns v.sp, which the two preference reads below
		// use.
		findView();

		listnumber = v.sp.getInt("list_number", 1);
		boolhints = v.sp.getBoolean("hints", false);
		if (boolhints)
			Toast.makeText(this.getBaseContext(), "Add a new List.", Toast.LENGTH_LONG).show();
		layoutParamss();
	}// onCreate ___________________________________________________________
	
	private void findView() {
		cbman = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		v.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		v.editor = v.sp.edit();
		sv = (ScrollView)findViewById(R.id.svlists);
		sv.setOnLongClickListener(this);
		ednewlist = (EditText)findViewById(R.id.edlistnew);
		v.bsavelist = (Button)findViewById(R.id.bsavelist);
		v.bsavelist.setOnClickListener(this);
	}// findView___________________________________________________________

	private void layoutParamss() {
		// All three start at 10 by 10 and are then overwritten: lp fills the parent and takes the
		// spare weight, wp spans the width at its content's height, and np is zero-sized.
		v.lp = new LinearLayout.LayoutParams(10, 10);
		v.np = new LinearLayout.LayoutParams(10, 10);
		v.wp = new LinearLayout.LayoutParams(10, 10);

		v.lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		v.lp.width = LinearLayout.LayoutParams.MATCH_PARENT;

		v.wp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		v.wp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		v.wp.weight = 0;

		v.np.height = 0;
		v.np.width = 0;

		v.lp.weight = 1;
		v.np.weight = 0;
	}// layoutParamss______________________________________________________

	@Override
	protected void onPause() {
		super.onPause();
		// Writes the list number again and resets "appstate" to 0; commit writes synchronously, so
		// the values are stored before another screen reads them.
		v.editor.putInt("list_number", listnumber);
		v.editor.putInt("appstate", 0);
		v.editor.commit();
	}// onPause____________________________________________________________

	/**
	 * Reads column 8 of row listnumber from the legacy store and shows it. If any step throws, the
	 * number drops by one but not below 1, so list 3 becomes 2 and list 1 stays 1, and the button
	 * label then shows that number.
	 */
	private void getList() {

        try {
            dblists.open();
            slists = dblists.getColumnRow(8,listnumber);
            dblists.close();
            tvalltext.setText(slists);
        }
        catch (Exception e) {
            if (listnumber > 1) {
                listnumber -= 1;
            }
        }
		v.blists.setText("List " + listnumber);
	}// getList____________________________________________________________

	public void onClick(View v) {
		// Saving runs before list, so the new number is committed before the navigation screen
		// starts.
		if (v.getId() == R.id.bsavelist) {
			saveNewList();
			list();

		}
	}// onClick____________________________________________________________

	private void saveNewList() {
		slists = ednewlist.getText().toString();
		// In the DB branch the typed text becomes both the list body and its name. The new list
		// number is the list count after the insert, so saving a third list gives 3.
		if (v.upgraded) {
			LISTS list = new LISTS();
			list.setList(slists);
			list.setName(slists);
			db.open();
			db.insert("lists", LISTS.columns, list.get());
			listnumber = db.numberOfLists();
			db.close();
		} else {
			dblists.open();
			// The typed text goes in the eighth of the eleven fields; every other field gets s.
			dblists.createEntry(s, s, s, s, s, s, s, slists, s, s, s);
			// The count comes back as a string; parseInt throws NumberFormatException if it is not
			// a plain integer, and nothing here catches it.
			listnumber = Integer.parseInt(dblists.getNumberOfLists());
			dblists.close();
		}
		changeList();
	}// saveNewList_________________________________________________________

	private void changeList() {
		// Committed here as well as in onPause, so the number is stored before list finishes this
		// activity.
		v.editor.putInt("list_number", listnumber);
		v.editor.commit();
	}// changeList_________________________________________________________

	// ActionBar
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_lists_create, menu);
		return true;
	}// method_____________________________________________________________

	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.menu_lists_create_save:
			saveNewList();
			list();
			break;
		
		}// switch
		return false;
	}// method_____________________________________________________________

	private void contact() {

		Bundle bc = new Bundle();
		bc.putString("webpage", v.baseurl + "contractor-cart-contact-us.php");
		Intent icontact = new Intent(this, ActivityWeb.class);
		icontact.putExtras(bc);
		startActivity(icontact);

	}// contact_________________________________________________________
	
	private Intent ShareIntent() {
		// Starts an ACTION_SEND intent carrying slists as plain text and also returns it, so a
		// caller receives an intent that has already been launched.
		v.I = new Intent(Intent.ACTION_SEND);
		v.I.setType("text/plain");
		v.I.putExtra(android.content.Intent.EXTRA_TEXT, slists);
		startActivity(v.I);
		return v.I;
		
	}// ShareIntent_____________________________________________________

	public boolean onLongClick(View v) {
		if (v.getId() == R.id.svlists) {
			Intent i = new Intent(this, CListsEdit.class);
			startActivity(i);
			// finish removes this screen so it is not left under CListsEdit; returning false tells
			// the framework the long click was not consumed.
			finish();
		}
		return false;
	}// onLongClick________________________________________________________

	
	protected void onResume() {
		super.onResume();

	}// onResume___________________________________________________________
	
	public void onBackPressed() {
		// super.onBackPressed finishes this activity by default; list then starts
		// ActivityMainNavMenu, so Back leads to the navigation screen.
		super.onBackPressed();
		list();
	}// onBackPressed______________________________________________________
	
	private void list() {
		Intent i = new Intent(this, ActivityMainNavMenu.class);
		startActivity(i);
		finish();
	}


}// Class-----------------------------------------------------------------
