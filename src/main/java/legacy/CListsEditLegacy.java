/*
 * Edits one saved list as free text and lets the user append catalogue items to it. onCreate reads
 * the list number from the launching intent, loads that list's text into the editor (adding a
 * blank list if the read fails) and shows item 1; onResume then applies the text size and the
 * "additem" preference that decides which adding controls are visible. The up and down buttons
 * walk either raw item ids (itemcounter) or, once the spinner picks a job type, positions in that
 * job type's id array (itemjobtypenumber), and both paths end in getItem. Back saves the text and
 * opens CListsLegacy, and onPause stores the list number in the "listnumber" preference that
 * CListsLegacy reads on start.
 */
package legacy;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelia.contractorcart.R;
import com.cydelia.contractorcart.V;

import data.DB;
import data.LISTS;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CListsEditLegacy extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * search is true while a spinner position other than 0 is selected; it sends the up and down
     * buttons through the job-type id array instead of raw item ids.
     */
    boolean boolhints, adddesc, search;
    int list_number, ijobtype, itemaddernumber;
    /**
     * itemcounter is the item id shown and offered by the add button, kept at 1 or more by the
     * down button and by getItem's fallback; itemjobtypenumber indexes jobtypenumbers and the down
     * button keeps it at 0 or more.
     */
    int itemcounter = 1, itemjobtypenumber = 0;
    Button badditem, bitemup, bitemdown;

    EditText tvalltext;//all list items
    TextView tvitemname;
    Spinner spinjobtype;

    //layout
    LinearLayout ll, lladditem;
    /**
     * np shrinks a view to 0 by 0 and wp gives full width with the content's height; getPrefs
     * swaps them onto the adding controls to hide or show them.
     */
    LinearLayout.LayoutParams lp, np, wp;

    /**
     * s stays empty and fills the unused columns when getList has to create a new list row.
     */
    String slists, sitemname, sitemdesc, s = "", scurrentlist, sdata, st, sjobtype, listnumbers;
    String[] jobtypenumbers = new String[0];

    DB db = new DB(this);//gets item data
    dbItems dbitems = new dbItems(this);//job types
    dbLists dblists = new dbLists(this);//lists

    V v = new V();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lists_edit_add_item);
        // findView runs first because it sets v.sp and binds the views the loaders write into; the
        // list number must then be known before getList reads that row, and getItem starts from
        // itemcounter 1.
        findView();
        layoutParamss();

        //list number
        getListNumber();
        //starts list string
        getList();
        //gets items
        getItem();
    }

    private void findView() {
        //get shared preferences
        v.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        ll = (LinearLayout) findViewById(R.id.llcoolj);
        lladditem = (LinearLayout) findViewById(R.id.lladditem);

        spinjobtype = (Spinner) findViewById(R.id.spinjobtype);
        spinjobtype.setOnItemSelectedListener(this);

        tvalltext = (EditText) findViewById(R.id.edlistedit);
        // A second editor in the same layout is hidden so only edlistedit holds the list text.
        findViewById(R.id.ed_lists_edit).setVisibility(View.GONE);

        tvitemname = (TextView) findViewById(R.id.tvlistitemname);

        badditem = (Button) findViewById(R.id.blistsitemsadditem);
        badditem.setOnClickListener(this);
        bitemup = (Button) findViewById(R.id.blistsitemsadd);
        bitemup.setOnClickListener(this);
        bitemdown = (Button) findViewById(R.id.blistsitemssub);
        bitemdown.setOnClickListener(this);
    }

    private void layoutParamss() {
        //layoutparams
        lp = new LinearLayout.LayoutParams(10, 10);
        np = new LinearLayout.LayoutParams(10, 10);
        wp = new LinearLayout.LayoutParams(10, 10);
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        wp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wp.weight = 0;
        // A 0 by 0 size with weight 0 is how np hides a view while leaving it in the layout.
        np.height = 0;
        np.width = 0;
        lp.weight = 1;
        np.weight = 0;
    }

    protected void onResume() {
        super.onResume();
        // The text size preference defaults to 28 here and is enlarged by 14 before use, so the
        // default shows at 42.
        v.itextsize = v.sp.getInt("textsize", 28);
        tvalltext.setTextSize(v.itextsize + 14);

        // Visibility is reapplied on every resume, so a changed adder mode takes effect on return
        // from settings.
        getPrefs();//get sharedPrefs
    }

    protected void onPause() {
        super.onPause();

        //sets preference for list number
        SharedPreferences.Editor edit = v.sp.edit();
        // CListsLegacy reads this key when it starts, so the viewer opens on the list last edited.
        edit.putInt("listnumber", list_number);
        edit.commit();

        scurrentlist = tvalltext.getText().toString().trim();
    }

    /**
     * Starts a fresh CListsLegacy and finishes this editor, so back from the viewer does not come
     * here.
     */
    private void goToLists() {
        startActivity(new Intent(CListsEditLegacy.this, CListsLegacy.class));
        finish();
    }

    /**
     * Asks whether to keep the edited text; the text is captured when the dialog opens.
     */
    private void SaveListDialog() {
        scurrentlist = tvalltext.getText().toString();
        AlertDialog alertDialog = new AlertDialog.Builder(CListsEditLegacy.this).create();
        alertDialog.setTitle("Save?");
        alertDialog.setMessage("");
        // The button labelled "No" sits in the positive slot and leaves without writing anything.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                goToLists();
            }
        });
        // The button labelled "OK" writes the captured text over this list's row; a failure is
        // shown as a toast and the screen still leaves.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //save list
                try {
                    dblists.open();
                    dblists.updateList(list_number, scurrentlist);
                    dblists.close();
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
                }

                goToLists();
            }
        });
        // Cancel only closes the dialog and stays in the editor.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    private void getPrefs() {
        // adddesc defaults to true, so added items carry their description unless the user turned
        // that off.
        adddesc = v.sp.getBoolean("adddesc", true);
        boolhints = v.sp.getBoolean("hints", false);

        itemaddernumber = v.sp.getInt("additem", 0);
        // Mode 0 hides every adding control, 1 shows the item stepper without the job-type
        // spinner, and 2 shows both; any other value leaves the layout as it was.
        switch (itemaddernumber) {
            case 0:
                if (boolhints) {
                    Toast.makeText(getBaseContext(), "Edit List", Toast.LENGTH_LONG).show();
                }

                //list only
                ll.setLayoutParams(np);
                lladditem.setLayoutParams(np);
                spinjobtype.setLayoutParams(np);

                break;

            case 1:
                if (boolhints) {
                    Toast.makeText(getBaseContext(), "Edit List\nAdd Items", Toast.LENGTH_LONG).show();
                }

                //list with items
                ll.setLayoutParams(wp);
                lladditem.setLayoutParams(wp);
                spinjobtype.setLayoutParams(np);
                break;

            case 2:
                if (boolhints) {
                    Toast.makeText(getBaseContext(), "Edit List\nAdd Items by Job Type", Toast.LENGTH_LONG).show();
                }

                ll.setLayoutParams(wp);
                lladditem.setLayoutParams(wp);
                spinjobtype.setLayoutParams(wp);

                break;

            default:
                break;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.blistsitemsadditem):
                addItemToList();
                break;

            case (R.id.blistsitemsadd):
                // With a job type chosen, up moves to the next index and getSearchItems pulls it
                // back if it runs past the array; otherwise up tries the next raw item id and
                // getItem steps back if that read fails.
                if (search) {
                    itemjobtypenumber++;
                    getSearchItems();
                } else {
                    itemcounter++;
                    getItem();
                }
                break;

            case (R.id.blistsitemssub):
                if (search) {
                    if (itemjobtypenumber > 0) {
                        itemjobtypenumber--;
                    }
                    getSearchItems();
                } else {
                    if (itemcounter > 1) {
                        itemcounter--;
                    }
                    getItem();
                }
                break;
        }
    }

    private void getListNumber() {
        //get list number
        Bundle extras = getIntent().getExtras();
        try {
            // Without extras this call throws and the list falls back to 1; a bundle that lacks
            // the key makes getInt return 0.
            list_number = extras.getInt("list_number");
        } catch (Exception e) {
            list_number = 1;
        }

        setTitle("List " + list_number);
    }

    /**
     * The item numbers come back as one comma-separated string, so "3,7,12" gives {"3","7","12"}.
     * On failure the array is emptied, so no items of the previous job type are offered.
     */
    private void getItemsFromJobType() {
        try {
            dbitems.open();
            listnumbers = dbitems.getItemsFromJobType(sjobtype);
            dbitems.close();
            // An empty id string splits into one empty element, which getSearchItems then fails to
            // parse.
            jobtypenumbers = listnumbers.split(",");
        } catch (Exception e) {
            dbitems.close();
            jobtypenumbers = new String[0];
        }
    }

    /**
     * Turns the current job-type index into an item id. Example: with {"3","7","12"} and index 2,
     * itemcounter becomes 12; pressing up makes the index 3, the lookup throws, the index drops
     * back to 2 and item 12 is shown again.
     */
    private void getSearchItems() {
        try {
            st = jobtypenumbers[itemjobtypenumber];
            itemcounter = Integer.parseInt(st);
        } catch (Exception e) {
            if (itemjobtypenumber > 0) {
                itemjobtypenumber--;
            }
            try {
                st = jobtypenumbers[itemjobtypenumber];
                itemcounter = Integer.parseInt(st);
            } catch (Exception f) {
                // Reached only when even the stepped-back index gives no parsable id, as with an
                // empty array or a single empty element; itemcounter then keeps its previous
                // value.
                Toast.makeText(getBaseContext(), "No Items in " + sjobtype + "\nAdd more in Items", Toast.LENGTH_SHORT).show();
            }
        }

        getItem();
    }

    /**
     * Loads the name and description of item itemcounter; only the name is shown, and the
     * description waits in sitemdesc for addItemToList.
     */
    private void getItem() {
        try {
            db.open();
            sitemname = db.getItemName(itemcounter);
            sitemdesc = db.getItemDesc(itemcounter);
            db.close();

            tvitemname.setText(sitemname);
        } catch (Exception e) {
            db.close();
            // If the read throws, the counter steps back one without reading again, so the label
            // keeps the last name read. Example: with items 1 to 5, up at 5 tries 6, fails and the
            // button returns to "Add Item #5".
            if (itemcounter > 1) {
                itemcounter--;
            }
        }

        badditem.setText("Add Item #" + itemcounter);
    }

    /**
     * If the row cannot be read, a blank row with " " as name and list is inserted into the legacy
     * lists, which saveList writes. list_number is then set to the row just added.
     */
    private void getList() {
        try {
            dblists.open();
            slists = dblists.getRow1(list_number);
            dblists.close();

            tvalltext.setText(slists);
        } catch (Exception e) {
            dblists.close();
            LISTS list = new LISTS();
            list.setList(" ");
            list.setName(" ");

            try {
                dblists.open();
                list_number = (int) dblists.createEntry(list.getName(), s, s, s, s, s, s, list.getList(), s, s, s);//the row just added

                // The new row is read into slists but is not put into the editor.
                slists = dblists.getRow1(list_number);
                dblists.close();
            } catch (Exception f) {
                Toast.makeText(getBaseContext(), f.toString(), Toast.LENGTH_LONG).show();
            }

            if (boolhints) {
                Toast.makeText(getBaseContext(), "No list number " + list_number + "\nAdd a new List", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Appends the shown item as a new line of the list; the name comes from the label and the
     * description from the last successful getItem.
     */
    private void addItemToList() {
        sitemname = tvitemname.getText().toString();
        scurrentlist = tvalltext.getText().toString();

        // A lone "." counts as an empty list, so the first item replaces it instead of following
        // it.
        if (scurrentlist.contentEquals(".")) {
            scurrentlist = "";
        }

        if (adddesc) {
            if (scurrentlist.contentEquals("")) {
                // Example: with adddesc on, text "Nails" and item "Screws" described as "box", the
                // result is "Nails\nScrews - box"; from an empty list it is just "Screws - box".
                scurrentlist = sitemname + " - " + sitemdesc;
            } else {
                scurrentlist = scurrentlist + "\n" + sitemname + " - " + sitemdesc;
            }
        } else {
            if (scurrentlist.contentEquals("")) {
                scurrentlist = scurrentlist + sitemname;
            } else {
                scurrentlist = scurrentlist + "\n" + sitemname;
            }
        }

        //set text
        tvalltext.setText(scurrentlist);

        if (boolhints) {
            Toast.makeText(getBaseContext(), "Item Added", Toast.LENGTH_LONG).show();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no entries.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        item.getItemId();
        // Every menu item is reported as unhandled.
        return false;
    }

    /**
     * Position 0 turns job-type stepping off and leaves itemcounter where it was; positions 1 to 7
     * set the job type name, restart at index 0, load that type's ids and show its first item.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:

                search = false;
                sjobtype = "";
                ijobtype = position;
                itemjobtypenumber = 0;

                break;

            case 1:

                search = true;
                sjobtype = "Drywall";
                ijobtype = position;
                itemjobtypenumber = 0;
                getItemsFromJobType();
                getSearchItems();

                break;
            case 2:

                search = true;
                sjobtype = "Electrical";
                ijobtype = position;
                itemjobtypenumber = 0;
                getItemsFromJobType();
                getSearchItems();

                break;
            case 3:

                search = true;
                sjobtype = "Flooring";
                ijobtype = position;
                itemjobtypenumber = 0;
                getItemsFromJobType();
                getSearchItems();

                break;
            case 4:

                search = true;
                sjobtype = "Painting";
                ijobtype = position;
                itemjobtypenumber = 0;
                getItemsFromJobType();
                getSearchItems();

                break;
            case 5:

                search = true;
                sjobtype = "Plumbing";
                ijobtype = position;
                itemjobtypenumber = 0;
                getItemsFromJobType();
                getSearchItems();

                break;
            case 6:

                search = true;
                sjobtype = "Roofing";
                ijobtype = position;
                itemjobtypenumber = 0;
                getItemsFromJobType();
                getSearchItems();

                break;
            case 7:

                search = true;
                sjobtype = "Tile";
                ijobtype = position;
                itemjobtypenumber = 0;
                getItemsFromJobType();
                getSearchItems();

                break;
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void onBackPressed() {
        super.onBackPressed();

        // saveList reads the editor text and writes it to the list row before a fresh CListsLegacy
        // is started.
        saveList();

        startActivity(new Intent(CListsEditLegacy.this, CListsLegacy.class));
        finish();
    }

    /**
     * Writes the whole editor text over the list's row without asking; a failure only shows a
     * toast.
     */
    private void saveList() {
        scurrentlist = tvalltext.getText().toString();

        try {
            dblists.open();
            dblists.updateList(list_number, scurrentlist);
            dblists.close();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
