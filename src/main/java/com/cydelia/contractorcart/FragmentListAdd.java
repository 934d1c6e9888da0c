/*
 * Form that inserts a new row into the lists table from a list text field and a name field. The DB
 * is created in onAttach, the preferences in onCreateView and the AComm host in onActivityCreated.
 * saveList uses all three, so it must run only after the view and activity exist. After saving it
 * records the new row count as list_number and sends the host to menu entry 1.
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
import android.widget.EditText;

import data.DB;
import data.LISTS;

public class FragmentListAdd extends Fragment implements View.OnClickListener{

    DB db;
    V v = new V();
    Button b_add;
    EditText ed_list, ed_name;
    AComm comm;

    public FragmentListAdd() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lists_add, container, false);

        ed_list = (EditText) view.findViewById(R.id.ed_lists_new);
        ed_name = (EditText) view.findViewById(R.id.ed_lists_new_name);
        b_add = (Button) view.findViewById(R.id.b_lists_add);
        b_add.setOnClickListener(this);

        //set V
        v.sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        v.editor = v.sp.edit();

        return view;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        db = new DB(context);
    }
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        comm = (AComm) getActivity();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_lists_add:
                saveList();
                break;
        }
    }

    /**
     * Opens, inserts and closes with no try block, so any exception from the database leaves
     * before the navigation and the clearing of the fields. On success list_number becomes the
     * table's row count, which FragmentLists reads as its starting row; a fourth list sets it to
     * 4.
     */
    public void saveList(){
        LISTS lists = new LISTS(1);
        lists.setList(ed_list.getText().toString());
        lists.setName(ed_name.getText().toString());
        db.open();
        db.insert("lists", LISTS.columns, lists.get());
        v.editor.putInt("list_number", db.getCount("lists"));
        v.editor.commit();
        db.close();
        // Entry 1 is the one FragmentMenu sends for its lists button. The fields are cleared
        // afterwards, so the form is empty when shown again.
        comm.menuClick(1);
        ed_list.setText("");
        ed_name.setText("");


    }
}
