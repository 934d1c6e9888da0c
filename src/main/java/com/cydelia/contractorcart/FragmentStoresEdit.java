/*
 * Edits the store whose row number is saved under "store_number", using the same form layout as
 * FragmentStoresNew. onActivityCreated fills the fields from that row's columns: 1 name, 2
 * address, 3 notes, 4 list number, 5 phone and 9 hours. The list buttons step list_number, and
 * showList previews that row of the "lists" table. Save writes the fields and list_number back
 * over the same row with updateObject, then hands control to comm.menu().
 */
package com.cydelia.contractorcart;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.DB;
import data.LISTS;
import data.STORES;

public class FragmentStoresEdit extends Fragment implements View.OnClickListener {
	Button b_save;
	DB db;
	AComm comm;
	EditText ed_name, ed_address, ed_notes, ed_phone, ed_hours;
	String sdata;
	TextView tv_list_contents;
	/**
	 * list_number defaults to 1 and is replaced by the row's column 4 when it parses. It never
	 * goes below 0, and 0 means no list is chosen.
	 */
	int list_number=1,store_number;
	LinearLayout ll;
	Button b_list_add, b_list_sub;
	V prefs = new V();
	
	public FragmentStoresEdit() {	
		}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_stores_new, container, false);		
		findView(view);		
		// The DB is built here, and onActivityCreated runs after onCreateView, so db exists before
		// its first open.
		db=new DB(view.getContext());
		return view;
	}
	private void findView(View v){
		b_list_add=(Button)v.findViewById(R.id.b_store_list_add);
		b_list_add.setOnClickListener(this);
		b_list_sub=(Button)v.findViewById(R.id.b_store_list_sub);
		b_list_sub.setOnClickListener(this);
		
		b_save=(Button)v.findViewById(R.id.b_stores_save);
		b_save.setOnClickListener(this);
		ed_name=(EditText)v.findViewById(R.id.ed_stores_name);
		ed_address=(EditText)v.findViewById(R.id.ed_stores_address);
		ed_phone=(EditText)v.findViewById(R.id.ed_stores_phone);
		ed_hours=(EditText)v.findViewById(R.id.ed_stores_hours);
		ed_notes=(EditText)v.findViewById(R.id.ed_stores_notes);
		tv_list_contents=(TextView)v.findViewById(R.id.tv_stores_lists_contents);
		prefs.sp=PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
		prefs.editor=prefs.sp.edit();
		// The store number is read once here; store changes made elsewhere after this point do not
		// move the form.
		store_number=prefs.sp.getInt("store_number", 1);
	}	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		comm = (AComm) getActivity();
		// A missing row leaves the form empty.
		db.open();
		// Every setText comes after all the reads, so a failed read leaves every field empty. A
		// list value that does not parse, such as "", fails only after the fields are filled, and
		// list_number then keeps its default of 1.
		try {
			String name=db.getTableRowColumn("stores", STORES.columns, store_number, 1);
			String address=db.getTableRowColumn("stores", STORES.columns, store_number, 2);
			String notes=db.getTableRowColumn("stores", STORES.columns, store_number, 3);
			// the list number is kept for saving; the remaining columns are read but not shown
			String list=db.getTableRowColumn("stores", STORES.columns, store_number, 4);
			String phone=db.getTableRowColumn("stores", STORES.columns, store_number, 5);
			db.getTableRowColumn("stores", STORES.columns, store_number, 6);
			db.getTableRowColumn("stores", STORES.columns, store_number, 7);
			db.getTableRowColumn("stores", STORES.columns, store_number, 8);
			String time=db.getTableRowColumn("stores", STORES.columns, store_number, 9);
			db.getTableRowColumn("stores", STORES.columns, store_number, 10);
			ed_name.setText(name);
			ed_address.setText(address);
			ed_notes.setText(notes);
			ed_phone.setText(phone);
			ed_hours.setText(time);
			list_number=Integer.parseInt(list);
		} catch (Exception e) {}
		db.close();		
		// If the row was missing, the title still shows the saved number.
		comm.title("Store # "+store_number);
		
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	public void onButtonPressed(Uri uri) {	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.b_stores_save:
			STORES s=new STORES();
			s.setName(ed_name.getText().toString());
			s.setAddress(ed_address.getText().toString());
			s.setNotes(ed_notes.getText().toString());
			s.setPhone(ed_phone.getText().toString());
			s.setHours(ed_hours.getText().toString().trim());
			// This second setNotes replaces the first, so notes and hours are stored trimmed while
			// name, address and phone keep their spaces.
			s.setNotes(ed_notes.getText().toString().trim());
			s.setList_number(""+list_number);

			// An exception from the update is swallowed, and comm.menu() runs either way.
			try {	
				db.open();
				db.updateObject("stores", STORES.columns, store_number, s.getArray());
				db.close();
			} catch (Exception e) {}
		
			comm.menu();
								
			break;
		case R.id.b_store_list_add:
			// There is no upper bound here; showList steps back when the list row is missing.
			list_number++;
			showList();
			break;
		case R.id.b_store_list_sub:
			if(list_number>0)list_number--;
			showList();			
			break;
		}
	}
	/**
	 * Reads column 2 of row list_number in "lists" and shows it under "List #n". When the read
	 * fails, the number drops by one, and the text changes only if it lands on 0. For example,
	 * with lists 1 and 2, add moves to 3, the read fails, the number returns to 2, and list 2's
	 * text stays on screen.
	 */
	private void showList() {
		String contents;
		 try{
				db.open();
					contents=db.getTableRowColumn("lists", LISTS.columns, list_number, 2);
				db.close();	
					tv_list_contents.setText("List #"+list_number+"\n"+contents);
			 }catch(Exception e){
				db.close();
				if(list_number>0)list_number--;
				if(list_number==0)tv_list_contents.setText("no list selected");
			 }
	 }
}
