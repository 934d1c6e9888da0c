/*
 * Main menu of six buttons, each of which asks the host activity, through AComm, to open a
 * numbered section. findView wires the buttons when the view is built, and onActivityCreated casts
 * the activity to AComm.
 */
package com.cydelia.contractorcart;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class FragmentMenu extends Fragment implements View.OnClickListener {

    AComm comm;
    Button b_activities, b_lists, b_jobs, b_items, b_stores, b_customers;

    public FragmentMenu() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_main_menu, container, false);
        findView(view);
        return view;
    }

    /**
     * Every button shares this fragment as its click listener, so onClick tells them apart by view
     * id.
     */
    private void findView(View v) {
        b_activities = (Button) v.findViewById(R.id.b_menu_frag_activities);
        b_activities.setOnClickListener(this);
        b_lists = (Button) v.findViewById(R.id.b_menu_frag_lists);
        b_lists.setOnClickListener(this);
        b_jobs = (Button) v.findViewById(R.id.b_menu_frag_jobs);
        b_jobs.setOnClickListener(this);
        b_items = (Button) v.findViewById(R.id.b_menu_frag_items);
        b_items.setOnClickListener(this);
        b_stores = (Button) v.findViewById(R.id.b_menu_frag_stores);
        b_stores.setOnClickListener(this);
        b_customers = (Button) v.findViewById(R.id.b_menu_frag_customers);
        b_customers.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must implement AComm, or this cast throws ClassCastException.
        comm = (AComm) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Numbers sent are activities 0, lists 1, jobs 2, items 3, stores 4 and customers 5.
        // FragmentListAdd also sends 1 to come back to lists, and FragmentItems sends 6 from its
        // added text view.
        switch (view.getId()){
            case R.id.b_menu_frag_activities:
                comm.menuClick(0);
                break;
            case R.id.b_menu_frag_jobs:
                comm.menuClick(2);
                break;
            case R.id.b_menu_frag_lists:
                comm.menuClick(1);
                break;
            case R.id.b_menu_frag_items:
                comm.menuClick(3);
                break;
            case R.id.b_menu_frag_stores:
                comm.menuClick(4);
                break;
            case R.id.b_menu_frag_customers:
                comm.menuClick(5);
                break;
        }
    }
}
