/*
 * Shows the legacy home screen: three text panels filled with summaries read from the item, job
 * and list tables, plus buttons that open each legacy section. onCreate looks up the views, keeps
 * the default shared preferences in v.sp and builds the shared layout parameters. onResume rereads
 * the display and rating preferences, shows or collapses each panel, and reloads the three
 * summaries, so changes made on other screens appear on return. Loading the jobs can open a review
 * prompt whose buttons write back to the same preferences. Most navigation starts another screen
 * and finishes this one.
 */
package legacy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydelia.contractorcart.ActivityWeb;
import com.cydelia.contractorcart.CJobsNewJob;
import com.cydelia.contractorcart.CListsNew;
import com.cydelia.contractorcart.R;
import com.cydelia.contractorcart.V;
import com.cydelia.contractorcart.X;

import data.DB;

import java.io.File;
import java.io.FileOutputStream;

public class ActivityMainLegacy extends AppCompatActivity implements View.OnClickListener {

    X x = new X(this);

    //Start DB Class Access
    DB db = new DB(this);
    /**
     * Helpers for the item, job and list tables; each read below opens its helper, reads, and
     * closes it again.
     */
    dbItems dbitems = new dbItems(this);
    dbJobs dbjobs = new dbJobs(this);
    dbLists dblists = new dbLists(this);
    //End DB Class Access

    //Start Utility Class Access
    V v = new V();
    //End Utility Class Access

    //Start Values
    boolean boolhints, showjobs, showitems, showlists, rateapp, boolsdcardlists, boolsdcardjobs;
    /**
     * Summary text and counts filled by getItems, getLists and getJobs on every resume;
     * snumberlists arrives as text and is parsed into intnumberlists.
     */
    String sdata, jdata, slistdata, snumberlists, sPlayStore;
    LinearLayout llitems, lljobs, lllists;
    int intnumberjobs;
    int intnumberlists;
    /**
     * Job count at which the review prompt appears, read from the "ratenumber" preference with a
     * default of 10.
     */
    int iratenumber;
    File path;
    FileOutputStream fos;
    TextView tvitems, tvjobs, tvlists;
    ScrollView svjobs;
    EditText edname;
    Button b_items_tab, b_lists_tab, b_jobs_tab;

    //End Values

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_legacy_activity_main);
        // findView must run first because it sets v.sp, which setTextSize, DisplaySettings and the
        // dialog buttons all read.
        findView();
        // The parameter objects built here are reused by HomeScreen on every resume, so they must
        // exist before onResume runs.
        layoutParamss();
    }

    private void findView() {
        // v.sp and v.editor are set here and used by every later preference read and write in this
        // screen, including the review dialog's buttons.
        v.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        v.editor = v.sp.edit();
        boolhints = v.sp.getBoolean("hints", false);

        boolsdcardlists = v.sp.getBoolean("sdcardlists", false);
        boolsdcardjobs = v.sp.getBoolean("sdcardjobs", false);

        llitems = (LinearLayout) findViewById(R.id.llitems);
        lljobs = (LinearLayout) findViewById(R.id.lljobs);
        lllists = (LinearLayout) findViewById(R.id.lllists);

        svjobs = (ScrollView) findViewById(R.id.svjobs);
        edname = (EditText) findViewById(R.id.edname);

        tvitems = (TextView) findViewById(R.id.tvmainitems);
        tvjobs = (TextView) findViewById(R.id.tvmainjobs);
        tvlists = (TextView) findViewById(R.id.tvmainlists);

        b_lists_tab = (Button) findViewById(R.id.b_legacy_lists_tab);
        b_jobs_tab = (Button) findViewById(R.id.b_legacy_jobs_tab);
        b_items_tab = (Button) findViewById(R.id.b_legacy_items_tab);
        // All three tab buttons share this activity's onClick, which tells them apart by view id.
        b_items_tab.setOnClickListener(this);
        b_lists_tab.setOnClickListener(this);
        b_jobs_tab.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are reread on each resume, so changes made in the settings screen take
        // effect when the user comes back.
        setTextSize();
        DisplaySettings();
        DisplaySettings();
        // HomeScreen depends on showjobs, showitems and showlists from DisplaySettings, so it must
        // run after it.
        HomeScreen();
        getItems();
        getLists();
        // getJobs runs last because it may open the review dialog on top of the already filled
        // screen.
        getJobs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setTextSize() {
        // The stored size is raised by 14 for these headers; with the default of 28 the text is 42
        // sp.
        v.itextsize = v.sp.getInt("textsize", 28);
        tvitems.setTextSize(v.itextsize + 14);
        tvjobs.setTextSize(v.itextsize + 14);
        tvlists.setTextSize(v.itextsize + 14);
    }

    private void layoutParamss() {

        // lp fills the parent with weight 1; wp is full width, wraps its height and has weight 0;
        // np has zero width and height and weight 0. The constructor's 10 by 10 size is
        // overwritten in every case.
        v.lp = new LinearLayout.LayoutParams(10, 10);
        v.np = new LinearLayout.LayoutParams(10, 10);
        v.wp = new LinearLayout.LayoutParams(10, 10);
        v.lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        v.lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        v.wp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        v.wp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        v.wp.weight = 0;
        v.np.height = 0;
        v.np.width = 0;

        v.lp.weight = 1.0f;
        v.np.weight = 0;
    }

    private void DisplaySettings() {
        // Defaults keep every panel visible and the review prompt on, with a first prompt once 10
        // jobs exist.
        v.boolactionbar = v.sp.getBoolean("actionbar", true);
        showjobs = v.sp.getBoolean("showjobs", true);
        showitems = v.sp.getBoolean("showitems", true);
        showlists = v.sp.getBoolean("showlists", true);
        rateapp = v.sp.getBoolean("rateapp", true);
        iratenumber = v.sp.getInt("ratenumber", 10);
    }

    /**
     * A shown panel gets lp and a hidden one gets np. All shown panels carry weight 1 and so split
     * the free space equally; with items hidden, jobs and lists each get half. The same lp
     * instance is set on every shown panel.
     */
    private void HomeScreen() {

        //Jobs
        if (showjobs == true) {
            lljobs.setLayoutParams(v.lp);
        } else {
            lljobs.setLayoutParams(v.np);
        }
        //Items
        if (showitems == true) {
            llitems.setLayoutParams(v.lp);
        } else {
            llitems.setLayoutParams(v.np);
        }
        //Lists
        if (showlists == true) {
            lllists.setLayoutParams(v.lp);
        } else {
            lllists.setLayoutParams(v.np);
        }
    }

    /**
     * Opens the jobs table, reads the summary text and the job count, then closes it. If any step
     * throws, the panel keeps its old text and intnumberjobs keeps its last value, and the rating
     * check below still runs on that value.
     */
    private void getJobs() {
        try {
            dbjobs.open();
            jdata = dbjobs.getData();
            intnumberjobs = dbjobs.totalofjobs();
            dbjobs.close();
            tvjobs.setText(jdata);
        } catch (Exception E) {
        }
        // With the default threshold of 10 and 10 stored jobs, the dialog opens. It opens again on
        // each resume until OK or Later changes the stored preferences.
        if (rateapp == true) {
            if (intnumberjobs >= iratenumber) {
                RateAppDialog();
            }
        }
    }

    /**
     * Reads the list summary and the list count as text. If the read or the parse fails, the panel
     * and intnumberlists keep their previous values.
     */
    private void getLists() {

        try {
            dblists.open();
            slistdata = dblists.getData();
            snumberlists = dblists.getNumberOfLists();
            dblists.close();
            tvlists.setText(slistdata);
        } catch (Exception E) {
        }
        try {
            intnumberlists = Integer.parseInt(snumberlists);
        } catch (Exception E) {
        }
    }

    /**
     * Fills the items panel; if the read throws, the panel keeps its previous text.
     */
    private void getItems() {
        try {
            dbitems.open();
            sdata = dbitems.getData();
            dbitems.close();
            tvitems.setText(sdata);
        } catch (Exception E) {
        }
    }

    /**
     * Chooses one of two store pages depending on v.boolpro and opens it with an ACTION_VIEW
     * intent, which the system hands to whatever app handles the address.
     */
    public void rateApp() {

        if (v.boolpro) {
            sPlayStore = "https://play.google.com/store/apps/details?id=com.cydelia.contractorcartpro";
        } else {
            sPlayStore = "https://play.google.com/store/apps/details?id=com.cydelia.contractorcart";
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse(sPlayStore)));
    }

    /**
     * OK opens the store page and sets "rateapp" to false, so getJobs stops offering the prompt.
     * Later stores the current job count plus 2 as the new threshold: with 12 jobs, the prompt
     * returns once there are 14. The neutral button only opens the contact page and changes no
     * preference, so the prompt appears again on the next resume.
     */
    private void RateAppDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Give this App a Review");
        alertDialog.setMessage("");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                rateApp();
                v.editor.putBoolean("rateapp", false);
                v.editor.commit();
            }
        });

        // Setting Negative "Later" Button
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Later",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // This also raises the in-memory count, but the next getJobs call
                        // overwrites it from the database.
                        intnumberjobs = intnumberjobs + 2;
                        v.editor.putInt("ratenumber", intnumberjobs);
                        v.editor.commit();
                    }
                });
        // Setting Neutral "Questions/ Comments" Button
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Questions/ Comments",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        contact();
                    }
                });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Each tab starts its legacy screen and finishes this one, so the home screen is rebuilt
     * through onCreate when the user comes back.
     */
    @Override
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.b_legacy_items_tab:
                intent = new Intent(ActivityMainLegacy.this, CItemsLegacy.class);
                startActivity(intent);
                finish();
                break;
            case R.id.b_legacy_jobs_tab:
                intent = new Intent(ActivityMainLegacy.this, CJobsLegacy.class);
                startActivity(intent);
                finish();
                break;
            case R.id.b_legacy_lists_tab:
                intent = new Intent(ActivityMainLegacy.this, CListsLegacy.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bmenucomments:
                contact();
                break;
            case R.id.bcamera:
                // The camera intent is started without a result request, so this screen receives
                // no photo back.
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivity(i);
                break;
            case R.id.bsettings:
                startActivity(new Intent(this, PrefSettingsLegacy.class));
                finish();
                break;
            case R.id.bnew:
                v.iappstate = v.sp.getInt("appstate", 0);
                finish();
                break;
            case R.id.bedit:
                // The stored "appstate" picks the editor: 0 opens the lists editor and 1 opens the
                // jobs editor. Any other value opens nothing, and this screen stays open.
                v.iappstate = v.sp.getInt("appstate", 0);
                switch (v.iappstate) {
                    case 0:
                        startActivity(new Intent(this, CListsEditLegacy.class));
                        finish();
                        break;
                    case 1:
                        startActivity(new Intent(this, CJobsEditLegacy.class));
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        // Inflates the new, edit and settings menu; returning true lets it be shown.
        inflater.inflate(R.menu.menu_pref_new_edit, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.legacy_menu_activity_main_edit:
                v.iappstate = v.sp.getInt("appstate", 0);
                switch (v.iappstate) {
                    case 0:
                        startActivity(new Intent(this, CListsEditLegacy.class));
                        finish();
                        break;
                    case 1:
                        startActivity(new Intent(this, CJobsEditLegacy.class));
                        finish();
                        break;
                }
                break;

            case R.id.legacy_menu_activity_main_new:
                // This uses the same "appstate" choice as the edit entry: 0 starts a new list and
                // 1 starts a new job.
                v.iappstate = v.sp.getInt("appstate", 0);
                switch (v.iappstate) {
                    case 0:
                        startActivity(new Intent(this, CListsNew.class));
                        break;
                    case 1:
                        startActivity(new Intent(this, CJobsNewJob.class));
                        break;
                }
                finish();
                break;
            case R.id.legacy_menu_activity_main_settings:
                // Opens the legacy preferences screen and finishes this one.
                v.I = new Intent(this, PrefSettingsLegacy.class);
                startActivity(v.I);
                finish();
                break;
        }

        return false;
    }

    /**
     * Passes the contact page address, v.baseurl followed by "contact.php", to ActivityWeb under
     * the "webpage" extra. This screen stays open underneath.
     */
    private void contact() {

        Bundle bundle = new Bundle();
        bundle.putString("webpage", v.baseurl + "contact.php");

        Intent i = new Intent(this, ActivityWeb.class);
        i.putExtras(bundle);
        startActivity(i);
        return;
    }

    private void upgrade() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cydelia.contractorcartpro&hl=en")));
    }
}
