/*
 * Activity with a form for adding one item record. On creation it binds the views and then reads
 * all stored item text through dbItems into a text view. The save button copies the form into
 * string fields with getStrings and writes a row with createEntry. If the save succeeds, the
 * screen returns to CItemsLegacy, as the back button also does.
 */
package legacy;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelia.contractorcart.ActivityWeb;
import com.cydelia.contractorcart.R;
import com.cydelia.contractorcart.V;

import data.DB;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CItemsNewLegacy extends AppCompatActivity implements View.OnClickListener {

    Button bsave;

    EditText ed_desc, ed_name;

    /**
     * The helper is built with this activity as its context; each use below opens it, makes one
     * call and closes it again.
     */
    dbItems dbitems = new dbItems(this);

    /**
     * These are default values for columns the form never fills: s_store stays a single space, and
     * s fills the last four createEntry arguments.
     */
    String sjobtype = ".", s_store = " ", s_desc = " ",
            s = ".";

    /**
     * The spinner's selected position is used directly as the index here, so position 0 stores the
     * empty string and position 3 stores "Flooring".
     */
    String[] jobtypes = {"", "Drywall", "Electrical",
            "Flooring", "Painting", "Plumbing", "Roofing",
            "Tile"};

    String sname, samount, sjobnumber, sprice;

    Spinner spinjobtype;

    DB db = new DB(this);

    V v = new V();

    String sdata;

    TextView tvalltext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_legacy_items_new);
        // findView has to run before getItems, because getItems writes into tvalltext.
        findView();
        createItems();
        getItems();
    }

    private void getItems() {
        // If open or getData throws, close and setText are both skipped and the exception is
        // dropped, so the text view keeps its layout contents.
        try {
            dbitems.open();
        sdata = dbitems.getData();
        dbitems.close();
        tvalltext.setText(sdata); }
        catch (Exception ex) {
        }
    }

    private void findView() {
        ed_name = (EditText) findViewById(R.id.ed_items_name);
        ed_desc = (EditText) findViewById(R.id.ed_items_desc);
        spinjobtype = (Spinner) findViewById(R.id.spinitemjobtype);
        tvalltext = (TextView) findViewById(R.id.tvalltext);

        bsave = (Button) findViewById(R.id.b_items_save);
        bsave.setOnClickListener(this);

    }


    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, CItemsLegacy.class));
        finish();
    }

    private void createItems() {

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_items, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_items_save:
                // The form is read into the fields before the database is opened, so createEntry
                // gets the current text; amount, job number and price always go in as empty
                // strings.
                getStrings();
                try {
                    dbitems.open();
                    dbitems.createEntry(sname, s_store, s_desc, samount, sjobtype,
                            sjobnumber, sprice, s, s, s, s);
                    dbitems.close();

                } catch (Exception e2) {
                    // The exception text is shown as a long toast, and break leaves the switch
                    // before any navigation.
                    Toast.makeText(getBaseContext(), e2.toString(), Toast.LENGTH_LONG).show();
                    break;
                }
                // Runs only when the save did not throw; a failure stays here with the form filled.
                startActivity(new Intent(this, CItemsLegacy.class));
                finish();
                break;

        }
    }

    private void getStrings() {
        sname = ed_name.getText().toString();
        s_desc = ed_desc.getText().toString();
        samount = "";
        int position = spinjobtype.getSelectedItemPosition();
        // For example, selecting position 2 stores "Electrical" as the job type.
        sjobtype = jobtypes[position];

        sjobnumber = "";
        sprice = "";

    }

    /**
     * Puts the base URL plus "contact.php" into a Bundle under "webpage", opens ActivityWeb with
     * it and closes this screen.
     */
    private void contact() {
        Bundle b = new Bundle();
        b.putString("webpage", v.baseurl + "contact.php");
        Intent I = new Intent(this, ActivityWeb.class);
        I.putExtras(b);
        startActivity(I);
        finish();
    }

    /**
     * Lets the superclass see the item first, then reports it as not handled by returning false.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        item.getItemId();
        return false;
    }
}
