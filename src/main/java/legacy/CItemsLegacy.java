/*
 * Browses stored items one at a time by number, showing the current item's name, description and
 * job type. The number is read from the "itemnumber" preference on create and written back on
 * every pause, which is how the item editor knows which item to open. The add and subtract buttons
 * move the number and reload through getEntry, which steps back when an item cannot be read. On
 * the very first run, one blank item is created so that item 1 exists.
 */
package legacy;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelia.contractorcart.CPreference;
import com.cydelia.contractorcart.R;
import com.cydelia.contractorcart.V;

import data.DB;

public class CItemsLegacy extends AppCompatActivity implements View.OnClickListener{

    //Start Layout Button, Edit, Text View XML references
    TextView tvalltext;
    TextView tvname, tvitemsdesc, tv_job_type;
    LinearLayout llitems;
    Button bitemadd;
    Button bitemsub;
    //End

    //Start Variables
    String s = "";
    String item_name;
    String item_desc;
    String job_type;
    //End

    //Start Objects
    int itemnumber = 1;
    /**
     * createitem mirrors the "itemcreated" preference that guards the one-time blank entry.
     */
    boolean hints, createitem;
    //End

    //Start Class Access
    dbItems dbitems = new dbItems(this);


    V v = new V();

    DB db = new DB(this);
    //End Class Access

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_legacy_items);
        findView();
        // v.sp is only set inside findView, so this read must come after it.
        itemnumber = v.sp.getInt("itemnumber", 1);
        hints = v.sp.getBoolean("hints", false);
        if (hints == true) {
            Toast.makeText(getBaseContext(), "Create New Item or Edit Item", Toast.LENGTH_LONG).show();
        }
        CreateFirstEntry();
        v.layoutParamss();
        v.boolactionbar = v.sp.getBoolean("actionbar", true);
    }

    private void findView() {

        llitems = (LinearLayout) findViewById(R.id.llitems);

        v.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        v.editor = v.sp.edit();

        //Text
        tvalltext = (TextView) findViewById(R.id.tvalltext);

        //Text
        tv_job_type = (TextView) findViewById(R.id.tv_job_type);
        //Text
        tvname = (TextView) findViewById(R.id.edname);
        tvitemsdesc = (TextView) findViewById(R.id.editemsdesc);

        bitemadd = (Button) findViewById(R.id.bitemeditadd);
        bitemadd.setOnClickListener(this);

        bitemsub = (Button) findViewById(R.id.bitemseditsub);
        bitemsub.setOnClickListener(this);

        tv_job_type.setOnClickListener(this);
    }

    /**
     * Runs once per install. It inserts an item whose eleven fields are all empty strings, then
     * commits "itemcreated" so later launches skip it. The flag is written only after the insert
     * returns.
     */
    private void CreateFirstEntry() {

        createitem = v.sp.getBoolean("itemcreated", false);
        if (createitem == false) {
            dbitems.open();
            dbitems.createEntry(s, s, s, s, s, s,
                    s, s, s, s, s);
            dbitems.close();
            v.editor.putBoolean("itemcreated", true);
            v.editor.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, ActivityMainLegacy.class));
        finish();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

//Start Items
            case R.id.bsearch:
                startActivity(new Intent(this, CViewItemsLegacy.class));
                finish();
                break;
            // The number never goes below 1; at item 1 this just reloads item 1.
            case R.id.bitemseditsub:
                if (itemnumber > 1) {
                    itemnumber = itemnumber - 1;
                }
                getEntry();
                break;
            case R.id.tv_job_type:
                Intent intent = new Intent(this, CItemsEditLegacy.class);
                startActivity(intent);
                finish();
                break;
            // Moves forward with no upper bound and relies on getEntry to step back. With only
            // three items, pressing add at 3 tries 4, fails, and returns to 3.
            case R.id.bitemeditadd:
                itemnumber = itemnumber + 1;
                getEntry();
                break;
            case R.id.bcamera:
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivity(i);
                break;
            case R.id.bsettings:
                v.I = new Intent(this, CPreference.class);
                startActivity(v.I);
                finish();
                break;
        }
    }

    /**
     * If any read throws, the helper is closed, the number drops by one but not below 1, and the
     * views keep the previous item's text. The title is set after the try, so it shows the number
     * that remains.
     */
    private void getEntry() {
        try {
            dbitems.open();
            item_name = dbitems.getItemName(itemnumber);
            item_desc = dbitems.getItemDesc(itemnumber);
            job_type = dbitems.getJobType(itemnumber);
            dbitems.close();
            tvname.setText(item_name);
            tvitemsdesc.setText(item_desc);
            tv_job_type.setText(job_type);
        } catch (Exception e) {
            dbitems.close();
            if (itemnumber > 1) {
                itemnumber = itemnumber - 1;
            }
        }
        this.setTitle("Item: " + itemnumber);
    }

    /**
     * Shares item_name and item_desc from the last successful getEntry, which match the text on
     * screen.
     */
    private void ShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Item #" + itemnumber);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Item: " + item_name
                + "\n Description: " + item_desc);
        startActivity(shareIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_items, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {

            case R.id.menu_items_new:
                startActivity(new Intent(this, CItemsNewLegacy.class));
                finish();
                break;
            case R.id.menu_items_share:
                ShareIntent();
                break;
            case R.id.menu_items_edit:
                startActivity(new Intent(this, CItemsEditLegacy.class));
                finish();
                break;
        }

        return false;
    }

    /**
     * Committing here saves the current number before the editor, or a recreated browser, reads
     * it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        v.editor.putInt("itemnumber", itemnumber);
        v.editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default size of 24 plus 14 gives 38 sp. getEntry runs on every resume, so the view
        // reloads the current item each time the screen returns.
        v.itextsize = v.sp.getInt("textsize", 24);
        tvalltext.setTextSize(v.itextsize + 14);
        getEntry();
    }
}
