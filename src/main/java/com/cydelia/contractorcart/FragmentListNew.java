/*
 * Insert form for the lists table, built from the fragment_lists_add layout; the add button stores
 * the list text and the name as a new row. onAttach creates the DB, which the click handler opens
 * only for the one insert and then closes.
 */
package com.cydelia.contractorcart;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import data.DB;
import data.LISTS;

public class FragmentListNew extends Fragment implements View.OnClickListener {

    DB db;
    V v = new V();
    Button b_add;
    EditText ed_list, ed_name;

    public FragmentListNew() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lists_add, container, false);

        ed_list = (EditText) view.findViewById(R.id.ed_lists_new);
        ed_name = (EditText) view.findViewById(R.id.ed_lists_new_name);
        b_add = (Button) view.findViewById(R.id.b_lists_add);
        b_add.setOnClickListener(this);

        return view;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        db = new DB(context);
    }

    /**
     * Each press inserts one more row, with its modified value taken from v.getTime(). The form
     * keeps what was typed and the screen does not change, unlike FragmentListAdd, which clears
     * the form and goes back to the lists entry.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_lists_add:
                LISTS lists = new LISTS(1);
                lists.setList(ed_list.getText().toString());
                lists.setName(ed_name.getText().toString());
                lists.setModified(v.getTime());
                db.open();
                db.insert("lists", LISTS.columns, lists.get());
                db.close();
                break;
        }
    }

}
