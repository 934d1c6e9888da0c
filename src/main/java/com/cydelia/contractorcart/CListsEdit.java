/*
 * Edits the text of one stored list and lets the user append catalogue items to it. The list
 * number arrives as an intent extra and the list text loads into an editable field. An item panel
 * browses items by number from DB, showing each item's name and description. Pressing back saves
 * the text, updating the list row or inserting one, then opens the main menu. onPause stores the
 * list number under "list_number", which CJobsNewJob reads as its starting list.
 */
package com.cydelia.contractorcart;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import data.DB;
import data.LISTS;

import legacy.dbItems;
import legacy.dbLists;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CListsEdit extends AppCompatActivity implements View.OnClickListener {

	V v = new V();

	boolean bool_show_item = false;

	EditText ed_lists_edit;
	TextView tvitemname;
	Button bitemup;
	Button bitemdown;
	Button badditem;
	LinearLayout ll;
	LinearLayout ll_additem;

	String scurrentlist;

	/**
	 * Starts at 1, and the down button keeps it at 1 or above.
	 */
	int item_number = 1;
	int itemaddernumber;
	int itemjobtypenumber = 0;

	String sjobtype;

	String slists;
	String sitemname;
	String sitemdesc;
	String sdata;
	String s = "";

	String st;

	boolean adddesc;
	boolean boolhints;

	DB db = new DB(this);
	dbItems dbitems = new dbItems(this);
	dbLists dblists = new dbLists(this);

	boolean search;

	/**
	 * Read in getSearchItems at index itemjobtypenumber; each entry must parse as an int item
	 * number.
	 */
	String[] jobtypenumbers = {};

	int list_number;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lists_edit_add_item);
		findView();
		v.layoutParamss();
		// Runs after v.layoutParamss, so the lp, np and wp assigned here are the ones in use
		// afterwards.
		layoutParamss();
		getListNumber();
		getList();
		getItem();
	}

	private void findView() {
		v.sp = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		ll = (LinearLayout) findViewById(R.id.llcoolj);
		ll_additem = (LinearLayout) findViewById(R.id.lladditem);
		ed_lists_edit = (EditText) findViewById(R.id.ed_lists_edit);
		findViewById(R.id.edlistedit).setVisibility(View.GONE);
		tvitemname = (TextView) findViewById(R.id.tvlistitemname);
		badditem = (Button) findViewById(R.id.blistsitemsadditem);
		badditem.setOnClickListener(this);
		bitemup = (Button) findViewById(R.id.blistsitemsadd);
		bitemup.setOnClickListener(this);
		bitemdown = (Button) findViewById(R.id.blistsitemssub);
		bitemdown.setOnClickListener(this);
	}

	/**
	 * np has zero width and height, so applying it hides the item panel; wp gives the panel full
	 * width and its content's height.
	 */
	private void layoutParamss() {
		v.lp = new LayoutParams(10, 10);
		v.np = new LayoutParams(10, 10);
		v.wp = new LayoutParams(10, 10);
		v.lp.height = LayoutParams.MATCH_PARENT;
		v.lp.width = LayoutParams.MATCH_PARENT;
		v.wp.height = LayoutParams.WRAP_CONTENT;
		v.wp.width = LayoutParams.MATCH_PARENT;
		v.wp.weight = 0;
		v.np.height = 0;
		v.np.width = 0;
		v.lp.weight = 1;
		v.np.weight = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With the default of 28, the editor text size becomes 42 once 14 is added.
		v.itextsize = v.sp.getInt("text_size", 28);
		ed_lists_edit.setTextSize(v.itextsize + 14);
		getPrefs();
		// Runs on every resume and toggles the panel, so the first resume hides it.
		showItemPanel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor ed = v.sp.edit();
		ed.putInt("list_number", list_number);
		ed.commit();
		scurrentlist = ed_lists_edit.getText().toString().trim();
	}

	private void getPrefs() {
		adddesc = v.sp.getBoolean("adddesc", true);
		boolhints = v.sp.getBoolean("hints", false);
		itemaddernumber = v.sp.getInt("additem", 0);
		if (boolhints) {
			Toast.makeText(getBaseContext(), "Edit List", Toast.LENGTH_LONG).show();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.blistsitemsadditem:
				addItemToList();
				break;
			case R.id.blistsitemsadd:
				if (search) {
					itemjobtypenumber = itemjobtypenumber + 1;
					getSearchItems();
				} else {
					item_number = item_number + 1;
					getItem();
				}
				break;
			case R.id.blistsitemssub:
				if (search) {
					if (itemjobtypenumber > 0) {
						itemjobtypenumber = itemjobtypenumber - 1;
					}
					getSearchItems();
				} else {
					if (item_number > 1) {
						item_number = item_number - 1;
					}
					getItem();
				}
				break;
		}
	}

	private void getListNumber() {
		// With no extras, the call throws and list 1 is used. An extras bundle without the key
		// yields Bundle's default of 0.
		Bundle extras = getIntent().getExtras();
		try {
			list_number = extras.getInt("list_number");
		} catch (Exception e) {
			list_number = 1;
		}
		setTitle("List " + list_number);
	}

	/**
	 * Turns the current search position into an item number. If that position cannot be read, it
	 * steps back one and tries again. If the retry also fails, the toast shows and item_number
	 * stays as it was. getItem then loads whichever item is current.
	 */
	private void getSearchItems() {
		try {
			st = jobtypenumbers[itemjobtypenumber];
			item_number = Integer.parseInt(st);
		} catch (Exception e) {
			if (itemjobtypenumber > 0) {
				itemjobtypenumber = itemjobtypenumber - 1;
			}
			try {
				st = jobtypenumbers[itemjobtypenumber];
				item_number = Integer.parseInt(st);
			} catch (Exception ee) {
				Toast.makeText(this.getBaseContext(), "No Items in " + sjobtype + "\nAdd more in Items",
						Toast.LENGTH_SHORT).show();
			}
		}
		getItem();
	}

	/**
	 * When the lookup throws, item_number steps back one (not below 1). For example, pressing up
	 * from 7 to 8 with no item 8 returns to 7, and the panel keeps item 7's text. The button label
	 * is set after either path, so it names the item that would be added.
	 */
	private void getItem() {
		try {
			db.open();
			sitemname = db.getItemName(item_number);
			sitemdesc = db.getItemDesc(item_number);
			db.close();
			tvitemname.setText("Name: " + sitemname + "\nDesc: " + sitemdesc);
		} catch (Exception e) {
			db.close();
			if (item_number > 1) {
				item_number = item_number - 1;
			}
		}
		badditem.setText("Add Item #" + item_number);
	}

	private void getList() {
		try {
			if (v.upgraded) {
				db.open();
				slists = db.getListContents(list_number);
				db.close();
			} else {
				dblists.open();
				slists = dblists.getRow1(list_number);
				dblists.close();
			}
			ed_lists_edit.setText(slists);
		} catch (Exception e) {
			if (v.upgraded) db.close(); else dblists.close();
			if (boolhints) {
				Toast.makeText(this.getBaseContext(), "No list number " + list_number + "\nAdd a new List",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Appends the current item as one "name - description" line. A list holding only "." counts as
	 * empty, so item "A" described "B" gives "A - B", while a list "X" becomes "X", a newline,
	 * then "A - B". The result only goes into the editor and is stored when saveList runs on back.
	 * If the item lookup throws, the list is left unchanged.
	 */
	private void addItemToList() {
		sitemname = tvitemname.getText().toString();
		scurrentlist = ed_lists_edit.getText().toString();
		try {
			db.open();
			sitemname = db.getItemName(item_number);
			sitemdesc = db.getItemDesc(item_number);
			db.close();
			if (scurrentlist.contentEquals(".")) {
				scurrentlist = "";
			}
			if (scurrentlist.contentEquals("")) {
				scurrentlist = sitemname + " - " + sitemdesc;
			} else {
				scurrentlist = scurrentlist + '\n' + sitemname + " - " + sitemdesc;
			}
			ed_lists_edit.setText(scurrentlist);
			if (boolhints) {
				Toast.makeText(getBaseContext(), "Item Added to list", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			db.close();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_lists_edit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case android.R.id.home:
				break;

			case R.id.menu_lists_add_item:
				showItemPanel();
				break;

		}
		return false;
	}

	/**
	 * bool_show_item true means the panel is currently hidden, so the next call shows it with wp.
	 */
	private void showItemPanel() {
		if (bool_show_item) {
			ll_additem.setLayoutParams(v.wp);
			bool_show_item = false;
		} else {
			ll_additem.setLayoutParams(v.np);
			bool_show_item = true;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		saveList();
		Intent cm = new Intent(this, ActivityMainNavMenu.class);
		startActivity(cm);
		finish();

	}

	private void saveList() {
		scurrentlist = ed_lists_edit.getText().toString();
		LISTS rec;
		db.open();
		try {
			// throws when the list row does not exist yet, then a new list is inserted
			db.getTableRowColumn("lists", LISTS.columns, list_number, 1);
			db.updateList(list_number, scurrentlist);
		} catch (Exception e) {
			db.close();
			// The new record carries the editor text and v.getTime() as its modified value; the
			// close after the try block also runs once this path has closed the database.
			rec = new LISTS(1);
			rec.setList(ed_lists_edit.getText().toString());
			rec.setModified(v.getTime());
			db.open();
			db.insert("lists", LISTS.columns, rec.get());
			db.close();
		}
		db.close();

	}

}
