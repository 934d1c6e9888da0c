/*
 * Shows the text of one legacy list at a time and lets the user step between lists, share the
 * shown text or open it for editing. The starting number comes from the "listnumber" preference
 * that CListsEditLegacy stores on pause, and getList reloads the text on every resume and after
 * each step. Editing passes list_number to CListsEditLegacy in an intent bundle and finishes this
 * screen; back and the up button open ActivityMainLegacy.
 */
package legacy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelia.contractorcart.ActivityWeb;
import com.cydelia.contractorcart.PrefSettingsList;
import com.cydelia.contractorcart.R;
import com.cydelia.contractorcart.V;

import data.DB;

import java.io.File;

public class CListsLegacy extends AppCompatActivity implements View.OnLongClickListener, View.OnClickListener {
    Button badd, bsub;

    int list_number, itextsize;

    boolean boolhints;

    /**
     * slists holds the last text that loaded, and ShareIntent sends it.
     */
    String slists, s = "";
    dbItems dbitems = new dbItems(this);
    dbLists dblists = new dbLists(this);
    File path = new File("sdcard/Contractor Cart");
    DB db = new DB(this);
    V v = new V();

    ScrollView sv;
    TextView tvalltext;

    //layout
    LinearLayout lll, lllists;

    Intent generalIntent;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lists);

        // findView sets v.sp, so it must run before any preference read below.
        findView();

        //check for hints
        boolhints = v.sp.getBoolean("hints", false);

        if (boolhints) {
            Toast.makeText(getBaseContext(), "hold down list to edit", Toast.LENGTH_LONG).show();
        }

        getListNumber();
        layoutParamss();
        v.layoutParamss();

        //check for actionbar
        v.boolactionbar = v.sp.getBoolean("actionbar", true);
    }

    protected void onResume() {
        super.onResume();
        // The text size defaults to 34 here and is enlarged by 14 before use.
        itextsize = v.sp.getInt("textsize", 34);
        tvalltext.setTextSize(itextsize + 14);

        // Reloading on every resume shows edits made while this screen was stopped.
        getList();
    }

    private void findView() {
        lllists = (LinearLayout) findViewById(R.id.ll_test);
        lll = (LinearLayout) findViewById(R.id.lllists);

        //show up button in action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //get shared preferences
        v.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        v.editor = v.sp.edit();


        sv = (ScrollView) findViewById(R.id.svlists);
        sv.setOnClickListener(this);

        tvalltext = (TextView) findViewById(R.id.tv_lists_contents);
        tvalltext.setOnLongClickListener(this);

        badd = (Button) findViewById(R.id.b_lists_up);
        badd.setOnClickListener(this);
        bsub = (Button) findViewById(R.id.b_lists_down);
        bsub.setOnClickListener(this);
    }

    /**
     * The parameter sets are stored on v rather than in fields of this class.
     */
    private void layoutParamss() {
        //layoutparams
        v.lp = new LinearLayout.LayoutParams(10, 10);
        v.np = new LinearLayout.LayoutParams(10, 10);
        v.wp = new LinearLayout.LayoutParams(10, 10);
        v.lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        v.lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        v.wp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        v.wp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        v.wp.weight = 0;
        v.np.height = 0;
        v.np.width = 0;
        v.lp.weight = 1;
        v.np.weight = 0;
    }

    private void LoadAd() {
        if (v.boolpro == false) {
        }
    }

    protected void onPause() {
        super.onPause();
    }

    private void getListNumber() {
        list_number = v.sp.getInt("listnumber", 1);
    }

    private void getList() {
        try {
            dblists.open();
            // Column 8 of row list_number holds the list text.
            slists = dblists.getColumnRow(list_number, 8);
            dblists.close();

            tvalltext.setText(slists);
        } catch (Exception e) {
            dblists.close();
            // If the read throws, the number steps back one and the previous text stays shown.
            // Example: with lists 1 to 3, up at 3 tries 4, fails and returns to 3.
            if (list_number > 1) {
                list_number--;
            }
        }

        // The title uses the number after any step back, so it matches the text shown.
        setTitle("Legacy List: " + list_number);
    }

    public void onClick(View v) {
        SharedPreferences.Editor edit;

        switch (v.getId()) {
            case (R.id.svlists):
                edit = this.v.sp.edit();
                edit.putInt("list_number", list_number);//sets list number for editing
                edit.commit();
                startActivity(new Intent(CListsLegacy.this, CListsEditLegacy.class));//goes to edit list
                break;

            case (R.id.b_lists_up):
                list_number++;
                getList();
                break;

            case (R.id.b_lists_down):
                // The list number never goes below 1.
                if (list_number > 1) {
                    list_number--;
                }
                getList();
                break;

            case (R.id.bcamera):
                startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
                break;

            case (R.id.bedit):
                editList();
                break;

            case (R.id.bsettings):
                this.v.I = new Intent(CListsLegacy.this, PrefSettingsList.class);
                startActivity(this.v.I);
                // Settings replaces this screen instead of stacking on it.
                finish();
                break;

            case (R.id.bshare):
                ShareIntent();
                break;

            default:
                break;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_lists, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // Opening the editor here still ends in the final return false.
            case R.id.menu_lists_edit:
                editList();
                break;

            case android.R.id.home:
                startActivity(new Intent(CListsLegacy.this, ActivityMainLegacy.class));
                finish();
                return true;

            default:
                return false;
        }

        return false;
    }

    /**
     * Finishing here means the editor's back opens a new viewer instead of resuming this one.
     */
    private void editList() {
        Intent myIntent = new Intent(CListsLegacy.this, CListsEditLegacy.class);//goes to edit list

        //get list number bundle
        Bundle b = new Bundle();
        b.putInt("list_number", list_number);
        myIntent.putExtras(b);

        startActivity(myIntent);
        finish();
    }

    @SuppressWarnings("unused")
    private void contact() {
        Bundle b = new Bundle();
        b.putString("webpage", v.baseurl + "contact.php");
        Intent i = new Intent(CListsLegacy.this, ActivityWeb.class);
        i.putExtras(b);
        startActivity(i);
    }

    /**
     * Sends slists as plain text with the list number as subject and returns the intent it
     * started.
     */
    private Intent ShareIntent() {
        generalIntent = new Intent(android.content.Intent.ACTION_SEND);
        generalIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "List #" + list_number);
        generalIntent.setType("text/plain");
        generalIntent.putExtra(android.content.Intent.EXTRA_TEXT, slists);

        startActivity(generalIntent);

        return generalIntent;
    }

    public boolean onLongClick(View view) {
        // A long press on the list text opens that list in the editor.
        editList();

        return false;
    }

    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(CListsLegacy.this, ActivityMainLegacy.class));
        finish();
    }
}
