/*
 * Edits one row of the "items" table, chosen by the "item_number" preference, which is 1 if unset.
 * onCreateView reads columns 1 to 5 of that row into the edit fields and selects the matching job
 * type in the spinner. If the read throws, bool_item_exist becomes false, so saving inserts a new
 * row instead of updating. The update button builds an ITEMS object from the fields, writes it,
 * and calls menu on the host activity through AComm.
 */
package com.cydelia.contractorcart;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import data.DB;
import data.ITEMS;

public class FragmentItemEdit extends Fragment implements View.OnClickListener {

    AComm comm;

    DB db;
    Spinner spinjobtype;
    Button b_update;
    EditText ed_name, ed_desc, ed_store, ed_price, ed_job_type;
    /**
     * Starts true and is cleared only when loading the row fails; updateItem uses it to choose
     * between update and insert.
     */
    boolean bool_item_exist = true;

    SharedPreferences sp;
    SharedPreferences.Editor editor;

    /**
     * The index order matches the spinner positions used in setJobType, so index 6 is "Roofing".
     */
    String[] jobtypes = new String[]{ "", "Drywall", "Electrical", "Flooring", "Painting", "Plumbing", "Roofing", "Tile"};
    String item_name, item_desc, item_store, item_price, sjobtypenumber, sdata, sjobtype;
    int item_number;
    LinearLayout ll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.layout_items_edit2, container, false);

        // findView assigns sp, which the read just below depends on.
        findView(myFragmentView);

        db = new DB(myFragmentView.getContext());

        item_number = sp.getInt("item_number", 1);


        try {
            db.open();
            item_name = db.getTableRowColumn("items", ITEMS.columns, item_number, 1);
            item_desc = db.getTableRowColumn("items", ITEMS.columns, item_number, 2);
            item_store = db.getTableRowColumn("items", ITEMS.columns, item_number, 3);
            item_price = db.getTableRowColumn("items", ITEMS.columns, item_number, 4);
            sjobtype = db.getTableRowColumn("items", ITEMS.columns, item_number, 5);
            setJobType();
            db.close();
        } catch (Exception e) {
            // Closed here as well, because the exception skips the close inside the try.
            db.close();
            bool_item_exist = false;
        }
        ed_name.setText(item_name);
        ed_desc.setText(item_desc);
        ed_store.setText(item_store);
        ed_price.setText(item_price);
        ed_job_type.setText(sjobtype);

        return myFragmentView;
    }// onCreateView_______________________________________________________

    private void setJobType() {

        // A null job type is treated as blank, so contentEquals below cannot throw.
        if (sjobtype== null) {
            sjobtype= "";
        }
        // Selection starts at 0 and each match overrides it, so an unrecognised name leaves
        // position 0 while "Plumbing" selects 5.
        spinjobtype.setSelection(0);
        if (sjobtype.contentEquals("Drywall")) {spinjobtype.setSelection(1);}
        if (sjobtype.contentEquals("Electrical")) {spinjobtype.setSelection(2);}
        if (sjobtype.contentEquals("Flooring")) {spinjobtype.setSelection(3);}
        if (sjobtype.contentEquals("Painting")) {spinjobtype.setSelection(4);}
        if (sjobtype.contentEquals("Plumbing")) {spinjobtype.setSelection(5);}
        if (sjobtype.contentEquals("Roofing")) {spinjobtype.setSelection(6);}
        if (sjobtype.contentEquals("Tile")) {spinjobtype.setSelection(7);}

    }// setJobType_________________________________________________________

    private void findView(View v) {
        spinjobtype = (Spinner) v.findViewById(R.id.spinjobtype);
        b_update = (Button) v.findViewById(R.id.b_items_edit_update);
        b_update.setOnClickListener(this);
        ed_name = (EditText) v.findViewById(R.id.edname);
        ed_desc = (EditText) v.findViewById(R.id.editemsdesc);
        ed_store = (EditText) v.findViewById(R.id.ed_items_store);
        ed_price = (EditText) v.findViewById(R.id.ed_items_price);
        ed_job_type = (EditText) v.findViewById(R.id.ed_items_job_type);

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
        editor = sp.edit();
    }// findView___________________________________________________________

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement AComm, or this cast throws ClassCastException.
        comm = (AComm) getActivity();
    }// onActivityCreated__________________________________________________

    public void onClick(View v) {
        updateItem();
    }// onClick____________________________________________________________

    // Data_______________________________________________________________


    public void updateItem() {
        // The spinner position indexes jobtypes, so it must be 0 to 7. The saved job type itself
        // comes from the text field; the spinner's name goes only into sjobtype.
        int i = spinjobtype.getSelectedItemPosition();
        sjobtype = jobtypes[i];
        ITEMS item = new ITEMS();
        item.setName(ed_name.getText().toString());
        item.setPrice(ed_price.getText().toString());
        item.setDesc(ed_desc.getText().toString());
        item.setStore(ed_store.getText().toString());
        item.setJob_type(ed_job_type.getText().toString());
        db.open();
        // An existing row is updated in place by item_number; a row that failed to load is
        // inserted as new.
        if (bool_item_exist) {
            db.updateObject("items", ITEMS.columns, item_number, item.getArray());
        } else {
            db.insert("items", ITEMS.columns, item.getArray());
        }
        db.close();

        // Hands control back to the host after the write and close.
        comm.menu();
    }// updateItem__________________________________________________________

}// Class
