/*
 * Form built from the same layout as the list-add screen; pressing its add button inserts a lists
 * row from its two text fields. The DB is created in onAttach, before the view exists, and the
 * click handler opens and closes it around a single insert.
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

public class FragmentListEdit extends Fragment implements View.OnClickListener {

    DB db;
    V v = new V();
    Button b_add;
    EditText ed_list, ed_name;
    public FragmentListEdit() {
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
     * Adds a new row rather than changing an existing one, with v.getTime() as its modified value.
     * The fields are not cleared and the screen does not change, so pressing again inserts another
     * copy.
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
