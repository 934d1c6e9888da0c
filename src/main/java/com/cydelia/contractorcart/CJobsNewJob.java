/*
 * Collects a new job's name, address, phone, job number and notes, lets the user pick a list to
 * attach, and saves the job from the options menu. findView must run before getList because it
 * sets listnumber from the "list_number" preference. CListsEdit writes that preference when it
 * pauses, so this form opens on the last edited list. When v.upgraded is true, reads and writes go
 * through DB and a JOBS record; otherwise they go through the dbJobs and dbLists helpers. After
 * saving, the new job's number is stored under "job_number" and the main menu opens.
 */
package com.cydelia.contractorcart;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import data.DB;
import data.JOBS;

import legacy.dbJobs;
import legacy.dbLists;

public class CJobsNewJob extends AppCompatActivity implements View.OnClickListener {

    V v = new V();

    TextView tvalltext;
    Button bitemsup;
    Button bitemsdown;
    TextView tvlistnumber;

    String sjobnumber;
    String slistnumber;
    String sdata;
    String slist;

    int listnumber = 1;

    String s = "";

    EditText edjobnumber;
    EditText edname;
    EditText edaddress;
    EditText edphone;
    EditText ed_job_notes;
    String s_job_notes;

    String sname;
    String saddress;
    String sphone;

    int text_size;
    boolean bool_hints;

    DB db = new DB(this);
    dbJobs dbjobs = new dbJobs(this);
    dbLists dblists = new dbLists(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_jobs_create);
        findView();
        if (bool_hints) {
            Toast.makeText(getBaseContext(), "Enter Job Information\nChoose list number\nSave Job", Toast.LENGTH_LONG).show();
        }
        getList();
    }

    private void findView() {
        v.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        v.editor = v.sp.edit();
        edname = (EditText) findViewById(R.id.edjobsname);
        edaddress = (EditText) findViewById(R.id.edjobsaddress);
        edphone = (EditText) findViewById(R.id.edjobsphone);
        edjobnumber = (EditText) findViewById(R.id.edjobnumber);
        ed_job_notes = (EditText) findViewById(R.id.ed_job_create_job_notes);
        tvalltext = (TextView) findViewById(R.id.tvalltext);
        tvlistnumber = (TextView) findViewById(R.id.tvjobsnewjoblistnumber);
        bitemsup = (Button) findViewById(R.id.bjobsnewjobitemup);
        bitemsup.setOnClickListener(this);
        bitemsdown = (Button) findViewById(R.id.bjobsnewjobitemdown);
        bitemsdown.setOnClickListener(this);
        bool_hints = v.sp.getBoolean("hints", false);
        text_size = v.sp.getInt("text_size", 18);
        // Defaults to 1 when no list has been edited yet.
        listnumber = v.sp.getInt("list_number", 1);
    }

    /**
     * Loads list listnumber from whichever store is active. On a failed lookup the text area reads
     * "no list selected" and listnumber steps back one, down to 0. For example, pressing up from 2
     * to 3 with no readable list 3 leaves listnumber at 2 while the placeholder shows. slist keeps
     * the last text that loaded. The label is set after either path, and the save step reads it
     * back.
     */
    private void getList() {
        try {
            if (v.upgraded) {
                db.open();
                slist = db.getListContents(listnumber);
                db.close();
            } else {
                dblists.open();
                slist = dblists.getRow1(listnumber);
                dblists.close();
            }
            tvalltext.setText(slist);
        } catch (Exception e) {
            if (v.upgraded) db.close(); else dblists.close();
            tvalltext.setText("no list selected");
            if (listnumber > 0) {
                listnumber = listnumber - 1;
            }
        }
        tvlistnumber.setText(listnumber + "");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bjobsnewjobitemup:
                listnumber++;
                getList();
                break;

            case R.id.bjobsnewjobitemdown:
                // Unlike CJobsListNumber, this screen lets the number reach 0.
                if (listnumber > 0) {
                    listnumber = listnumber - 1;
                }
                getList();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_jobs_create, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                break;

            case R.id.menu_jobs_create_save:
                // CREATE THE JOB
                sname = edname.getText().toString().trim();
                saddress = edaddress.getText().toString().trim();
                sphone = edphone.getText().toString().trim();
                // The list number comes from the label, so it is whatever getList last displayed,
                // not a value the user typed.
                slistnumber = tvlistnumber.getText().toString();
                sjobnumber = edjobnumber.getText().toString();
                s_job_notes = ed_job_notes.getText().toString();
                // A dot fills the legacy job columns that this form does not collect.
                s = ".";
                int int_job_number = -1;
                if (v.upgraded) {
                    JOBS rec = new JOBS();
                    rec.setName(sname);
                    rec.setAddress(saddress);
                    rec.setPhone(sphone);
                    rec.setListNumber(slistnumber);
                    rec.setJob_number(sjobnumber);
                    rec.setJobNotes(s_job_notes);
                    db.open();
                    db.insert("jobs", JOBS.columns, rec.get());
                    // The row count after the insert is taken as the new job's number, e.g.
                    // inserting into a table of 4 jobs gives 5.
                    int_job_number = db.getCount("jobs");
                    db.close();
                    v.editor.putInt("job_number", int_job_number);
                    v.editor.commit();
                } else {
                    dbjobs.open();
                    // The legacy entry also receives slist, the text of the last list that loaded,
                    // beside its number.
                    dbjobs.createEntry(sname, saddress, slist, slistnumber, sphone, sjobnumber, s, s, s, s, s, s);
                    // The legacy helper's job total plays the same role as the row count on the
                    // upgraded path.
                    int_job_number = dbjobs.totalofjobs();
                    dbjobs.close();
                }
                v.editor.putInt("job_number", int_job_number);
                v.editor.commit();
                if (bool_hints) {
                    Toast.makeText(getBaseContext(), "job saved", Toast.LENGTH_SHORT).show();
                }
                jobsIntent();
                break;

        }
        return false;
    }

    /**
     * Opens ActivityWeb with the contact page address passed under the "webpage" key.
     */
    private void contact() {
        Bundle i = new Bundle();
        i.putString("webpage", v.baseurl + "contractor-cart-contact-us.php");
        Intent ccw = new Intent(this, ActivityWeb.class);
        ccw.putExtras(i);
        startActivity(ccw);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leads to the main menu, the same place a save leads.
        jobsIntent();
    }

    private void jobsIntent() {
        Intent cil = new Intent(CJobsNewJob.this, ActivityMainNavMenu.class);
        startActivity(cil);
        finish();
    }

}
