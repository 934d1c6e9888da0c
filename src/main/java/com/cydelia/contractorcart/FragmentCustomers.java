/*
 * Lists the rows from db.getLists() as white TextViews stacked in the ll_test layout, each with
 * this fragment as its click listener, above up and down buttons. The DB is created in onAttach,
 * which the framework calls before onCreateView, so it is ready when the rows are read.
 */
package com.cydelia.contractorcart;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.DB;

import java.sql.ResultSet;

public class FragmentCustomers extends Fragment implements View.OnClickListener {

	AComm communicator;
	V v = new V();
	DB db;


	Button b1, b2;


	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View myFragmentView = inflater.inflate(R.layout.layout_customers_selector, container, false);
		b1 = (Button)myFragmentView.findViewById(R.id.b_lists_up);
		b1.setOnClickListener(this);
		b2 = (Button)myFragmentView.findViewById(R.id.b_lists_down);
		b2.setOnClickListener(this);
		findView();

		LinearLayout ll1 = (LinearLayout)myFragmentView.findViewById(R.id.ll_test);
		// Builds v.wp, which every row's TextView uses, so it must run before the loop.
		v.layoutParamss();
		db.open();
		Cursor c = db.getLists();
		// On an empty cursor moveToFirst fails and isAfterLast is already true, so no rows are
		// added.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			TextView tv = new TextView(this.getActivity());
			// Each row becomes one TextView, with column 0 as the view id and column 2 as the
			// label, on a white background.
			tv.setId(c.getInt(0));
			tv.setLayoutParams(v.wp);
			tv.setBackgroundColor(Color.WHITE);
			tv.setOnClickListener(this);
			tv.setText(c.getString(2));
			try {
				// A failed addView is logged and the loop moves on to the next row.
				ll1.addView(tv);
			} catch (Exception e) {
				e.printStackTrace();
			}
			c.moveToNext();
		}
		// The cursor is closed before the DB it came from.
		c.close();
		db.close();
		return myFragmentView;
	}// onCreateView_______________________________________________________

	private void findView() {
	}// findView___________________________________________________________

	public void onAttach(Context c) {
		super.onAttach(c);
		db = new DB(c);
	}// onAttach___________________________________________________________

	public void setLists(ResultSet r) {

	}// setLists___________________________________________________________

	public void onClick(View v) {

	}// onClick____________________________________________________________

}// Class
