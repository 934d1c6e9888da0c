/*
 * Activity that shows one job at a time with its linked list. On first run it creates an empty job
 * row and records "jobcreated" in the default preferences so this happens only once. Each onResume
 * reads the display preferences and the saved job number, then getJob, getList and setText load
 * the job from dbJobs and the list text from dbLists and fill the views. The add and sub buttons
 * change ijobnumber and repeat that three-step load. onPause saves the job and list numbers, which
 * getJobNumber reads back here and CJobsEditLegacy also reads. A long press on the list opens the
 * list editor, and menu items open job editing, share the list as plain text, or go home.
 */
package legacy;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelia.contractorcart.ActivityWeb;
import com.cydelia.contractorcart.CJobsNewJob;
import com.cydelia.contractorcart.PrefSettingsJobs;
import com.cydelia.contractorcart.R;
import com.cydelia.contractorcart.V;

import data.DB;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CJobsLegacy extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * ijobnumber is the job row shown. ilistnumber is the list number getList parses from that
     * job. ipinnumber is read from preferences on each resume.
     */
    int ijobnumber, ilistnumber, ipinnumber;

    TextView edname, edaddress, edphone, jobnumber,
            tvaddress, tvphone, tv_jobs_list, tvjobnumber;

    LinearLayout lljobs;

    boolean showaddress, showphone, showjobnumber, createitem,
            touched;

    Intent EmailIntent;

    DB db = new DB(this);

    String saddress, sphone, sjobnumber, sname, slisttext, slistnumber,
            s = "";

    /**
     * Built in layoutParamss: wp is full width and wraps its height to show a view, np is 0 by 0
     * to hide one, and lp fills the parent with weight 1.
     */
    LinearLayout.LayoutParams wp, lp, np;

    dbJobs dbjobs = new dbJobs(this);
    dbLists dblists = new dbLists(this);
    V v = new V();

    ClipboardManager cbman;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_legacy_jobs);
        // Order matters: findView sets v.sp and v.editor, which CreateFirstEntry and the
        // preference read below both need, and layoutParamss creates wp and np before onResume
        // applies them.
        findView();
        layoutParamss();
        CreateFirstEntry();
        v.layoutParamss();
        v.boolactionbar = v.sp.getBoolean("actionbar", true);
    }

    private void findView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lljobs = (LinearLayout) findViewById(R.id.lljobs);
        v.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        v.editor = v.sp.edit();
        tvaddress = (TextView) findViewById(R.id.tvaddress);
        edaddress = (TextView) findViewById(R.id.tv_jobs_address);
        tvphone = (TextView) findViewById(R.id.tvphone);
        cbman = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        edname = (TextView) findViewById(R.id.tv_jobs_job_name);
        edphone = (TextView) findViewById(R.id.tv_jobs_phone);
        tv_jobs_list = (TextView) findViewById(R.id.tv_jobs_list);
        tv_jobs_list.setOnLongClickListener(this);
        tvjobnumber = (TextView) findViewById(R.id.tv_jobs_job_number);
        jobnumber = (TextView) findViewById(R.id.tvjobsnumber);
        v.bjobadd = (Button) findViewById(R.id.b_jobs_job_add);
        v.bjobadd.setOnClickListener(this);
        v.bjobsub = (Button) findViewById(R.id.b_jobs_job_sub);
        v.bjobsub.setOnClickListener(this);
    }

    protected void onResume() {
        super.onResume();

        // These values are read again on every resume, so changes to these keys made while another
        // screen was open show up on return. Defaults are true for each show flag, 34 for text
        // size and 1 for the pin number.
        showaddress = v.sp.getBoolean("showaddress", true);
        showphone = v.sp.getBoolean("showphone", true);
        showjobnumber = v.sp.getBoolean("showjobnumber", true);
        v.itextsize = v.sp.getInt("textsize", 34);
        ipinnumber = v.sp.getInt("pinnumber", 1);

        // The address label and value either get wp and show, or get np and collapse to zero size.
        if (showaddress == true) {
            tvaddress.setLayoutParams(wp);
            edaddress.setLayoutParams(wp);
        } else {
            tvaddress.setLayoutParams(np);
            edaddress.setLayoutParams(np);
        }

        // Order matters: getJob sets slistnumber, getList parses it and loads the list text, and
        // setText shows both.
        getJobNumber();
        getJob();
        getList();
        setText();

    }

    private void layoutParamss() {
        // The 10 by 10 sizes are placeholders that the assignments below replace.
        lp = new LinearLayout.LayoutParams(10, 10);
        np = new LinearLayout.LayoutParams(10, 10);
        wp = new LinearLayout.LayoutParams(10, 10);
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        wp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wp.weight = 0;
        np.height = 0;
        np.width = 0;
        lp.weight = 1;
        np.weight = 0;
    }

    // create an empty first job if none has been created yet
    private void CreateFirstEntry() {
        // The flag defaults to false, so the row is created on the first run; after the commit it
        // reads true and the step is skipped.
        createitem = v.sp.getBoolean("jobcreated", false);
        if (createitem == false) {
            dbjobs.open();
            // All fields are empty strings except the fourth, which is passed as "1".
            dbjobs.createEntry(s, s, s, "1", s, s, s, s, s, s, s, s);
            dbjobs.close();

            v.editor.putBoolean("jobcreated", true);
            // commit writes the flag synchronously before onCreate continues.
            v.editor.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_jobs_job_add:
                // There is no upper limit here; getJob steps back when the new job cannot be read.
                // For example, at job 3 with no job 4, add sets 4, the read fails, and the screen
                // shows job 3 again.
                ijobnumber = ijobnumber + 1;
                getJob();
                getList();
                setText();
                break;

            case R.id.b_jobs_job_sub:
                if (ijobnumber > 1) {
                    ijobnumber = ijobnumber - 1;

                }
                getJob();
                getList();
                setText();
                break;

            // Opens the settings screen and finishes this one; onPause still saves the current
            // numbers on the way out.
            case R.id.bsettings:
                this.v.I = new Intent(this, PrefSettingsJobs.class);
                startActivity(this.v.I);
                finish();
                break;

            case R.id.bcamera:
                // Starts the system camera capture intent, and this screen stays open underneath.
                startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));

                break;

            case R.id.bnew:
                startActivity(new Intent(this, CJobsNewJob.class));
                finish();
                break;

        }

    }

    private void getJobNumber() {
        // Falls back to job 1 when no number has been saved yet.
        ijobnumber = v.sp.getInt("jobnumber", 1);

    }

    private void getJob() {

        // The job fields are read in order, so if a read throws, the fields after it keep the
        // values of the job shown before.
        try {
            dbjobs.open();
            sname = dbjobs.getJobName(ijobnumber);
            saddress = dbjobs.getAddress(ijobnumber);
            sphone = dbjobs.getPhone(ijobnumber);
            slistnumber = dbjobs.getJobListNumber(ijobnumber);
            sjobnumber = dbjobs.getRowById(6, ijobnumber);
            dbjobs.close();

        } catch (Exception e) {
            dbjobs.close();
            if (ijobnumber > 1) {
                ijobnumber = ijobnumber - 1;

            }
            // Reloads only the list number for the job after the step back, so getList shows the
            // list of the job named in the title.
            try {
                dbjobs.open();
                slistnumber = dbjobs.getJobListNumber(ijobnumber);
                dbjobs.close();
            } catch (Exception e2) {

            }
        }
        setTitle("Legacy Job: " + ijobnumber);
    }

    private void getList() {
        try {
            // A null or non-numeric value, such as "", makes parseInt throw, and list 1 is used
            // instead.
            ilistnumber = Integer.parseInt(slistnumber);
        } catch (Exception e) {
            ilistnumber = 1;
        }

        try {
            dblists.open();
            slisttext = dblists.getRow1(ilistnumber);
            dblists.close();
        } catch (Exception e) {
            // If the list cannot be read, the list area shows only its heading with empty text.
            dblists.close();
            slisttext = "";
        }

    }

    private void setText() {
        edname.setText(sname);
        edaddress.setText(saddress);
        edphone.setText(sphone);

        tvjobnumber.setText(sjobnumber);

        // Without this, string concatenation would print the word "null" under the list heading.
        if (slisttext == null) {
            slisttext = "";

        }

        // The list gets a larger size than the stored setting; the default 34 becomes 48.
        tv_jobs_list.setTextSize(v.itextsize + 14);
        // For example, list 2 holding "nails" shows "List #2" on one line and "nails" on the next.
        tv_jobs_list.setText("List #" + ilistnumber + "\n" + slisttext);

        // Linkify is applied after setText because it builds links from the text the view
        // currently holds.
        Linkify.addLinks(edphone, Linkify.PHONE_NUMBERS);
        Linkify.addLinks(edaddress, Linkify.MAP_ADDRESSES);

    }

    private void ShareIntent() {
        EmailIntent = new Intent(Intent.ACTION_SEND);

        // For example, job 5 with list 2 gives the subject "Job #5" and a body starting "2. "
        // followed by the list text.
        EmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Job #" + ijobnumber);
        EmailIntent.setType("text/plain");
        EmailIntent.putExtra(Intent.EXTRA_TEXT, ilistnumber + ". " + slisttext);
        startActivity(EmailIntent);
    }

    protected void onPause() {
        super.onPause();

        // These saved numbers are what getJobNumber and CJobsEditLegacy read back as "jobnumber".
        v.editor.putInt("listnumber", ilistnumber);
        v.editor.putInt("jobnumber", ijobnumber);
        v.editor.putInt("appstate", 1);
        v.editor.commit();
    }

    public void onBackPressed() {
        super.onBackPressed();
        v.I = new Intent(this, ActivityMainLegacy.class);
        startActivity(v.I);
        finish();
    }

    public boolean onLongClick(View v) {
        // The list editor is opened on the current list, whose number is also committed under
        // "listnumber".
        this.v.editor.putInt("listnumber", ilistnumber);
        this.v.editor.commit();
        // The same list number is also passed to the editor as the "list_number" extra.
        startActivity(new Intent(getBaseContext(), CListsEditLegacy.class).putExtra("list_number", ilistnumber));
        finish();
        return false;
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_email_edit_add, menu);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Only Home returns true; the other handled items break out of the switch and return
        // false.
        switch (item.getItemId()) {

            case R.id.menu_jobs_edit:
                startActivity(new Intent(this, CJobsEditLegacy.class));
                finish();
                break;
            case R.id.menu_jobs_share:
                ShareIntent();
                break;

            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                startActivity(new Intent(this, ActivityMainLegacy.class));
                finish();
                return true;
        }
        return false;
    }

    private void contact() {
        // Puts the base URL plus "contractor-cart-contact-us.php" into a Bundle under "webpage"
        // and opens ActivityWeb without finishing this screen.
        Bundle b = new Bundle();
        b.putString("webpage", v.baseurl + "contractor-cart-contact-us.php");
        Intent I = new Intent(this, ActivityWeb.class);
        I.putExtras(b);
        startActivity(I);
    }

}
