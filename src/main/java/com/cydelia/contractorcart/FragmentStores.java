/*
 * Shows one row of the "stores" table at a time, picking the row by a store number kept under
 * "store_number" in the default shared preferences. onCreateView calls findView, which binds the
 * buttons, sizes the text and loads the saved number. onActivityCreated then takes the activity as
 * AComm, builds the DB and calls showStore. The add and sub buttons move the number and call
 * showStore again. showStore writes the number back to preferences after a good read, so
 * FragmentStoresEdit, which reads the same key, opens the store last shown here.
 */
package com.cydelia.contractorcart;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import data.DB;
import data.STORES;

public class FragmentStores extends Fragment implements View.OnClickListener {
	
	private DB db; //database
	AComm comm;
	View view;
	TextView   tv_store_name,
		tv_store_phone, tv_store_address, tv_store_hours, tv_store_notes;
	V prefs=new V();
	Button b_stores_add, b_stores_sub;
	/**
	 * store_number is a row number that starts at the saved preference value, or 1 if none is
	 * saved. The sub button never takes it below 1. There is no upper bound; showStore pulls it
	 * back when a row is missing.
	 */
	int text_size, store_number;

	public FragmentStores() {	
		}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_stores, container, false);		
		findView(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		comm = (AComm) getActivity();
		db=new DB(getActivity().getBaseContext());
		showStore();
	}
	/**
	 * Reads columns 1, 2, 3, 5 and 9 (name, address, notes, phone, hours) of row store_number into
	 * the text views. If any read throws, it closes the DB and steps the number back by one. For
	 * example, with 3 stores, add moves from 3 to 4, the read fails, the number returns to 3, the
	 * title shows "Store 3", and the views keep store 3's text.
	 */
	private void showStore() {
		String name, address, notes, time, phone;
	  try{
		db.open();
		
			name=db.getTableRowColumn("stores", STORES.columns, store_number, 1);
			address=db.getTableRowColumn("stores", STORES.columns, store_number, 2);
			notes=db.getTableRowColumn("stores", STORES.columns, store_number, 3);
			// the remaining columns are read but not shown
			db.getTableRowColumn("stores", STORES.columns, store_number, 4);
			phone=db.getTableRowColumn("stores", STORES.columns, store_number, 5);
			db.getTableRowColumn("stores", STORES.columns, store_number, 6);
			db.getTableRowColumn("stores", STORES.columns, store_number, 7);
			db.getTableRowColumn("stores", STORES.columns, store_number, 8);
			time=db.getTableRowColumn("stores", STORES.columns, store_number, 9);
			db.getTableRowColumn("stores", STORES.columns, store_number, 10);
			tv_store_name.setText(name);
			tv_store_address.setText(address);
			tv_store_notes.setText(notes);
			tv_store_phone.setText(phone);
			tv_store_hours.setText(time);
		db.close();	
		// The number is saved only after every read has succeeded, so a missing row is never
		// stored as the current store.
		prefs.editor.putInt("store_number", store_number);
		prefs.editor.commit();
		}catch(Exception e){	
		db.close();
		if(store_number>1)store_number--;
		}
		
		// Runs on both paths, so the title shows the number after any step back.
		comm.title("Store "+store_number);
		
	}
	private void findView(View view){		
		b_stores_add=(Button)view.findViewById(R.id.b_stores_add);
		b_stores_add.setOnClickListener(this);
		b_stores_sub=(Button)view.findViewById(R.id.b_stores_sub);
		b_stores_sub.setOnClickListener(this);
		db=new DB(view.getContext());	
		tv_store_name=(TextView)view.findViewById(R.id.tv_store_name);
		tv_store_address=(TextView)view.findViewById(R.id.tv_store_address);
		tv_store_notes=(TextView)view.findViewById(R.id.tv_store_notes);
		tv_store_hours=(TextView)view.findViewById(R.id.tv_store_hours);
		tv_store_phone=(TextView)view.findViewById(R.id.tv_store_phone);
		prefs.sp=PreferenceManager.getDefaultSharedPreferences(view.getContext());
		prefs.editor=prefs.sp.edit();
		
		// With no saved "text_size" the views get 18 + 14 = 32.
		text_size=prefs.sp.getInt("text_size", 18);
		store_number=prefs.sp.getInt("store_number", 1);
		int scale=14;
		tv_store_name.setTextSize(text_size+scale);
		tv_store_address.setTextSize(text_size+scale);
		tv_store_notes.setTextSize(text_size+scale);
		tv_store_hours.setTextSize(text_size+scale);
		tv_store_phone.setTextSize(text_size+scale);
		
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b_stores_add:
			// Going past the last store is undone inside showStore.
			store_number++;			
			showStore();			 
			break;
		case R.id.b_stores_sub:
			// At 1 the number stays 1, and store 1 is shown again.
			if(store_number>1)store_number--;
			showStore();		
			
			break;
			
		default:
			break;
		}	
	}
}
