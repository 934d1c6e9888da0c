/*
 * Shows one row of the items table at a time and steps through rows with an add and a subtract
 * button. The current row is held in itemnumber. onActivityCreated reads it from the item_number
 * key in the default shared preferences. It is written back after each successful read and in
 * onPause, so the screen reopens on the last item viewed. getEntry does the database read, fills
 * the text views and sets the host's title through AComm, while the click handler only moves
 * itemnumber and calls it. The views must exist before onActivityCreated, because getEntry writes
 * into them.
 */
package com.cydelia.contractorcart;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.DB;
import data.ITEMS;

public class FragmentItems extends Fragment implements View.OnClickListener {

    LinearLayout ll, ll_items;
    Button bitemadd, bitemsub;
    TextView tv_alltext;
    AComm comm;
    DB db;
    TextView tv_name, tv_itemsdesc, tv_items_price, tv_store;
    String store, item_name, item_desc;
    /**
     * Row of the items table being shown, starting at 1; the decrement paths in this class never
     * take it below 1.
     */
    int itemnumber = 1;
    /**
     * Its sp and editor fields are filled in onCreateView and then used by getEntry and onPause to
     * save the item_number preference.
     */
    V v = new V();

    //constructor
    public FragmentItems() {
    }

    public static FragmentItems newInstance(String param1, String param2) {
        FragmentItems fragment = new FragmentItems();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_items, container, false);
        findView(view);
        db = new DB(getActivity().getBaseContext());

        //get linear layout
        ll_items = (LinearLayout) view.findViewById(R.id.llitems);
        v.sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
        v.editor = v.sp.edit();
        // Saved text size, 28 if none; each data view below gets 14 more, so the default gives a
        // size of 42.
        int ts = v.sp.getInt("text_size", 28);

        //setup template text fields
        tv_alltext = (TextView) view.findViewById(R.id.tvalltext);

        //setup data text fields
        tv_name = (TextView) view.findViewById(R.id.edname);
        tv_store = (TextView) view.findViewById(R.id.tv_items_store);
        tv_itemsdesc = (TextView) view.findViewById(R.id.editemsdesc);
        tv_items_price = (TextView) view.findViewById(R.id.ed_items_price);

        //setup buttons
        bitemadd = (Button) view.findViewById(R.id.bitemeditadd);
        bitemadd.setOnClickListener(this);
        bitemsub = (Button) view.findViewById(R.id.bitemseditsub);
        bitemsub.setOnClickListener(this);
        tv_store.setOnClickListener(this);

        tv_name.setTextSize(ts + 14);
        tv_store.setTextSize(ts + 14);
        tv_items_price.setTextSize(ts + 14);
        tv_items_price.setTextSize(ts + 14);
        tv_itemsdesc.setTextSize(ts + 14);

        return view;
    }

    /**
     * Reads columns 1 to 4 of row itemnumber, keeping the database open only for the reads, then
     * fills the views and saves itemnumber as item_number.
     */
    private void getEntry() {
            try{
                db.open();
                item_name = db.getTableRowColumn("items", ITEMS.columns, itemnumber, 1);
                item_desc = db.getTableRowColumn("items", ITEMS.columns,itemnumber, 2);
                store = db.getTableRowColumn("items", ITEMS.columns, itemnumber, 3);
                String items_price = db.getTableRowColumn("items", ITEMS.columns, itemnumber, 4);
                db.close();

                tv_name.setText(item_name);
                tv_itemsdesc.setText(item_desc);
                tv_store.setText("" + store);
                tv_items_price.setText(items_price);
                v.editor.putInt("item_number", itemnumber);
                v.editor.commit();
            } catch (Exception e) {
                db.close();
                if (itemnumber > 1){
                    itemnumber--;
                }
            }
        // Runs after either path, so the title shows the number left in itemnumber, which after a
        // failed read is the stepped-back one.
        comm.title("Item: " + itemnumber);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement AComm, or this cast throws ClassCastException.
        comm = (AComm) getActivity();
        // Restores the last saved row before the first read; getEntry needs comm set on the line
        // above, since it ends by calling comm.title.
        itemnumber = v.sp.getInt("item_number", 1);
        getEntry();
    }

    /**
     * Builds a wrap-content text view whose click logs and asks the host for menu entry 6, then
     * appends it to ll; an exception from addView is caught and printed instead of passed on.
     */
    private void addTextView() {
        TextView tv = new TextView(getActivity());
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        tv.setText("Hello");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("JB", "OnClick");
                comm.menuClick(6);
            }
        });

        try {
            ll.addView(tv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findView(View view) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current row number when the fragment pauses, so onActivityCreated restores it
        // next time.
        v.editor.putInt("item_number", itemnumber);
        v.editor.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Add has no upper bound here; getEntry steps the number back if the next row cannot
            // be read.
            case R.id.bitemeditadd:
                itemnumber++;
                getEntry();
                break;
            // Subtract stops at 1 but the read still runs, so at item 1 it reloads item 1.
            case R.id.bitemseditsub:
                if (itemnumber > 1){
                    itemnumber--;
                }
                getEntry();
                break;
        }
    }
}
