/*
 * Edits one stored item, chosen by the "itemnumber" preference that the item browser saves when it
 * pauses. onCreate looks up the views and reads that number. getEntry loads the item's name,
 * description and job type into the form, and setJobType then moves the spinner to the matching
 * type, so these three steps must run in this order. Saving writes the edited fields back under
 * the same number and reopens the item browser.
 */
package legacy;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelia.contractorcart.ActivityWeb;
import com.cydelia.contractorcart.R;
import com.cydelia.contractorcart.V;

import data.DB;
import data.ITEMS;

/**
 * The jobtypes array and the positions used in setJobType must stay in the same order, because
 * updateEntry turns the selected spinner position back into a name by indexing that array.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CItemsEditLegacy extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    //Start Class Access
    DB db = new DB(this);
    dbItems dbitems = new dbItems(this);
    V v = new V();
    //End Class Access

    //Start Layout Button, Edit, Text View XML references
    TextView tvalltext;
    Spinner spinjobtype;
    EditText ed_name, ed_desc;
    //End

    //Start Variables
    String item_name;
    String item_desc;
    String item_store = null;
    String sjobtype, sjobtypenumber;
    // -- Job type dropdown values -- //
    String[] jobtypes = new String[]{"", "Drywall", "Electrical", "Flooring", "Painting", "Plumbing", "Roofing", "Tile"};
    /**
     * Row number of the item being edited. It is read once in findView and lowered by getEntry
     * when the stored number cannot be loaded.
     */
    int item_number;
    //End

    //Start Objects
    SharedPreferences sp;
    String sdata;
    int ijobtype;
    //End

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_legacy_items_edit);
        findView();
        getEntry();
        setJobType();
    }

    private void findView() {

        v.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        //Get preferences used to set number
        item_number = v.sp.getInt("itemnumber", 1);

        //Set Legacy Title Bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title shows the number being edited; getEntry rewrites it if it has to step back.
        getSupportActionBar().setTitle("Legacy Item: " + item_number);

        //Set Spinner reference and listener
        spinjobtype = (Spinner) findViewById(R.id.spinjobtype);
        spinjobtype.setOnItemSelectedListener(this);

        //Layout Button, Edit, Text View XML references
        tvalltext = (TextView) findViewById(R.id.tvalltext);
        ed_name = (EditText) findViewById(R.id.ed_items_name);
        ed_desc = (EditText) findViewById(R.id.ed_items_desc);
        v.bitemadd = (Button) findViewById(R.id.b_items_edit_update);
        v.bitemadd.setOnClickListener(this);
    }

    /**
     * item_store is set to the text "null", not to a null reference. If the lookup throws,
     * item_number steps back one, but never below 1, and that item is loaded and titled, so a later
     * save targets the item shown.
     */
    private void getEntry() {
        try {
            item_store = "null";
            dbitems.open();
            item_name = dbitems.getItemName(item_number);
            item_desc = dbitems.getItemDesc(item_number);
            sjobtype = dbitems.getJobType(item_number);
            dbitems.close();
            ed_name.setText(item_name);
            ed_desc.setText(item_desc);
        } catch (Exception e) {
            // Closing here as well releases the helper when a read throws after open.
            dbitems.close();
            if (item_number > 1) {
                item_number = item_number - 1;
                getSupportActionBar().setTitle("Legacy Item: " + item_number);
                getEntry();
            }
        }
    }

    /**
     * Builds the saved fields from the form. Name and description are trimmed, and the spinner
     * position is stored twice: as its jobtypes name and as its number in text. Position 5 saves
     * job type "Plumbing" with number "5". The position must be below jobtypes.length, which is 8.
     */
    private void updateEntry() {

        ijobtype = spinjobtype.getSelectedItemPosition();
        sjobtypenumber = String.valueOf(ijobtype);

        item_name = ed_name.getText().toString().trim();
        item_desc = ed_desc.getText().toString().trim();
        sjobtype = jobtypes[ijobtype];

        ITEMS items = new ITEMS();
        items.setName(item_name);
        items.setDesc(item_desc);
        items.setStore(item_store);

        // A toast reports success or failure, and in both cases the item browser is reopened and
        // this screen closes.
        try {
            dbitems.open();
            dbitems.updateentry(item_number, item_name, item_desc, sjobtype, sjobtypenumber);
            dbitems.close();
            Toast.makeText(getBaseContext(), "updated", Toast.LENGTH_SHORT).show();
        } catch (Exception E) {
            dbitems.close();
            Toast.makeText(getBaseContext(), "error", Toast.LENGTH_SHORT).show();
        }
        startActivity(new Intent(this, CItemsLegacy.class));
        finish();
    }

    /**
     * Maps the loaded type name to its spinner position, treating null as the empty type at
     * position 0. Matching is exact and case-sensitive, so "plumbing" matches no entry. A name
     * matching none of the eight entries leaves the spinner where it was.
     */
    private void setJobType() {
        if (sjobtype == null) {
            sjobtype = "";
        }
        if (sjobtype.contentEquals("")) {
            spinjobtype.setSelection(0);
        }
        if (sjobtype.contentEquals("Drywall")) {
            spinjobtype.setSelection(1);
        }
        if (sjobtype.contentEquals("Electrical")) {
            spinjobtype.setSelection(2);
        }
        if (sjobtype.contentEquals("Flooring")) {
            spinjobtype.setSelection(3);
        }
        if (sjobtype.contentEquals("Painting")) {
            spinjobtype.setSelection(4);
        }
        if (sjobtype.contentEquals("Plumbing")) {
            spinjobtype.setSelection(5);
        }
        if (sjobtype.contentEquals("Roofing")) {
            spinjobtype.setSelection(6);
        }
        if (sjobtype.contentEquals("Tile")) {
            spinjobtype.setSelection(7);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Saving goes through updateEntry, which also closes this screen.
            case R.id.b_items_edit_update:
                updateEntry();
                break;
            case R.id.tv_items_store:
                intent = new Intent(this, CItemsEditLegacy.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_items_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // Up navigation returns to the item browser without saving. FLAG_ACTIVITY_CLEAR_TOP
            // reuses a browser instance already in the task and clears the screens above it.
            case android.R.id.home:
                Intent intent = new Intent(this, CItemsLegacy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.menu_items_update:
                updateEntry();
                break;
        }
        return false;
    }

    private void contact() {
        Bundle bundle = new Bundle();
        bundle.putString("webpage", v.baseurl + "contact.php");

        Intent i = new Intent(this, ActivityWeb.class);
        i.putExtras(bundle);
        startActivity(i);
        finish();
    }

    /**
     * super.onBackPressed already finishes this activity; the home screen is then started
     * explicitly rather than the item browser.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, ActivityMainLegacy.class));
        finish();
    }

    /**
     * The selection is only read when saving, through getSelectedItemPosition in updateEntry.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (position) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
