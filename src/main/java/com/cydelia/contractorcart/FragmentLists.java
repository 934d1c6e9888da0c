/*
 * Shows the text of one row of the lists table at a time and steps through rows with up and down
 * buttons. findView restores list_number from preferences and wires the views. onActivityCreated
 * then creates the DB and the AComm host and calls showList, which reads column 2 of that row,
 * saves the number on success and sets the title. Tapping the list text asks the host to edit the
 * list shown.
 */
package com.cydelia.contractorcart;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import data.DB;
import data.LISTS;

import java.sql.ResultSet;

public class FragmentLists extends Fragment implements View.OnClickListener {

    Button b1, b2;
    TextView tv_list;
    AComm comm;
    int list_number = 1;
    DB db;
    V v = new V();
    View view;

    public FragmentLists() {
        // Required empty public constructor
    }

    public void setLists(ResultSet rs){

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_lists, container, false);
        findView();

        v.layoutParamss();

        return view;
    }

    private void findView() {
        v.sp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        v.editor = v.sp.edit();
        // Starts from the "list_number" that FragmentListAdd saves after an insert and showList saves
        // for each list shown, or from 1 if none is saved.
        list_number = v.sp.getInt("list_number", 1);

        // Default 28 gives the list text a size of 42.
        int ts = v.sp.getInt("text_size", 28);

        b1 = (Button) view.findViewById(R.id.b_lists_up);
        b1.setOnClickListener(this);
        b2 = (Button) view.findViewById(R.id.b_lists_down);
        b2.setOnClickListener(this);
        tv_list = (TextView) view.findViewById(R.id.tv_lists_contents);
        tv_list.setOnClickListener(this);

        tv_list.setTextSize(ts + 14);
    }

    /**
     * comm is set before showList runs, because showList ends with comm.title.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        comm = (AComm) getActivity();
        db = new DB(getActivity().getBaseContext());
        showList();
    }


    public void onClick(View view) {
        switch (view.getId()) {
            // Down stops at 1 but still rereads row 1; up has no limit, and showList steps back if
            // the next row cannot be read.
            case R.id.b_lists_down:
                if (list_number > 1){
                    list_number--;
                }
                showList();
                break;
            case R.id.b_lists_up:
                list_number++;
                showList();
                break;
            case R.id.tv_lists_contents:
                comm.editList(list_number);
                break;
        }
    }

    /**
     * On a failed read the text keeps the previous list, and list_number drops by one unless it is
     * 1. For example, up from 3 to a missing row 4 returns to 3 and the title reads List: 3. The
     * preference is written only on success.
     */
    protected void showList() {
        try {
            db.open();
            String s = db.getTableRowColumn("lists", LISTS.columns, list_number, 2);
            tv_list.setText(s);
            db.close();
            v.editor.putInt("list_number", list_number);
            v.editor.commit();
        } catch (Exception e) {
            db.close();
            if (list_number > 1){
                list_number--;
            }
        }
        comm.title("List: " + list_number);
    }

    /**
     * Loads the row named by the listnumber preference, default 1, and shows its column 2; on
     * failure the number steps back by one unless it is 1.
     */
    protected void openLists() {
        try {
            db.open();
            list_number = v.sp.getInt("listnumber", 1);
            String s = db.getTableRowColumn("lists", LISTS.columns, list_number, 2);
            tv_list.setText(s);
            db.close();
        } catch (Exception e){
            if (list_number > 1){
                list_number--;
            }
        }
    }

}
