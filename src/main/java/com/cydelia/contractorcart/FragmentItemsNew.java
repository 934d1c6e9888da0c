/*
 * Form that adds one row to the items table from four text fields. onCreateView inflates the
 * layout, and findView wires the save button and fields and hides one section of the layout.
 * onActivityCreated takes the host as AComm. Pressing save builds an ITEMS object, inserts it and
 * then hands control back to the host's menu through comm.menu().
 */
package com.cydelia.contractorcart;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import data.DB;
import data.ITEMS;

public class FragmentItemsNew extends Fragment implements View.OnClickListener {
    Button b_save;
    EditText ed_name, ed_desc, ed_store, ed_price;
    LinearLayout ll;
    AComm comm;
    DB db;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String sdata;
    Spinner spinjobtype;
    String[] jobtypes = {"", "Drywall", "Electrical", "Flooring", "Painting", "Plumbing", "Roofing", "Tile"};

    //constructor
    public FragmentItemsNew() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_items_new, container, false);
        findView(view);
        db = new DB(view.getContext());
        return view;
    }

    /**
     * Hides the ll_items_new_activity part of the layout, so only the name, description, store and
     * price fields and the save button are used; also opens the default shared preferences and an
     * editor.
     */
    private void findView(View view) {
        b_save = (Button) view.findViewById(R.id.b_items_save);
        b_save.setOnClickListener(this);
        view.findViewById(R.id.ll_items_new_activity).setVisibility(View.GONE);
        ed_name = (EditText) view.findViewById(R.id.ed_items_name);
        ed_desc = (EditText) view.findViewById(R.id.ed_items_desc);
        ed_store = (EditText) view.findViewById(R.id.ed_items_store);
        ed_price = (EditText) view.findViewById(R.id.ed_items_price);

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
        editor = sp.edit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        comm = (AComm) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The save button is the only view with this listener, so the handler saves without checking
     * which view fired. Empty fields are stored as empty strings, and job type, SKU and notes each
     * get a single space.
     */
    public void onClick(View view) {
        ITEMS items = new ITEMS();
        items.setName(ed_name.getText().toString());
        items.setPrice(ed_price.getText().toString());
        items.setDesc(ed_desc.getText().toString());
        items.setStore(ed_store.getText().toString());
        items.setJob_type(" ");
        items.setSku(" ");
        items.setNotes(" ");
        // An exception while opening or inserting is shown as a long toast with the exception
        // text, and no row is added.
        try {
            db.open();
            db.insert("items", ITEMS.columns, items.getArray());
            db.close();
        } catch (Exception e) {
            Toast.makeText(getActivity().getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        // Called on both paths, so the form goes back to the menu even after a failed save.
        comm.menu();
    }
}
