/*
 * Collects a new store's fields in the same layout that FragmentStoresEdit uses, and lets the user
 * pick a list number checked against the "lists" table through showList. Save builds a STORES
 * object, inserts it into "stores", and stores the table's row count under "store_number".
 * FragmentStores and FragmentStoresEdit read that key, so they then start at that row number.
 * comm.menu() is called after saving whether or not the insert worked.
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

public class FragmentStoresNew extends Fragment implements View.OnClickListener {
	Button b_save;
	DB db;
	AComm comm;
	EditText ed_name, ed_address, ed_notes, ed_phone, ed_hours;
	String sdata;
	TextView tv_list_contents;
	/**
	 * The new store is linked to list 1 unless the buttons change it; 0 after stepping down means
	 * no list.
	 */
	int list_number=1;
	LinearLayout ll;
	Button b_list_add, b_list_sub;
	V prefs = new V();
	
	public FragmentStoresNew() {	
		}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_stores_new, container, false);		
		findView(view);		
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
		}	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// comm is set here and used by onClick. Save therefore relies on this lifecycle call
		// having run.
		comm = (AComm) getActivity();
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
			// Notes are set again trimmed, and this trimmed value is the one stored.
			s.setNotes(ed_notes.getText().toString().trim());
			s.setList_number(""+list_number);

			try {	
				db.open();
				db.insert("stores", STORES.columns, s.getArray());
				// The count is read after the insert, so it includes the new row. With 4 stores
				// before, 5 is saved. If the insert throws, the preference keeps its old value.
				prefs.editor.putInt("store_number", db.getCount("stores"));
				prefs.editor.commit();
				db.close();
			} catch (Exception e) {}
		
			// Runs even when the insert or the count failed.
			comm.menu();
								
			break;
		case R.id.b_store_list_add:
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
	 * Same lookup as in FragmentStoresEdit: on a failed read the number drops by one, and the text
	 * changes only when it reaches 0.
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
