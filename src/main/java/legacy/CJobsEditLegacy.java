/*
 * Activity for editing one job. It reads the current job number from the default preferences under
 * "jobnumber", raising it to at least 1. It then loads the job's name, address, phone, job number
 * text and linked list number through dbJobs into the edit fields. The two list buttons step
 * through list numbers, and each step shows that list's column 8 from dbLists and puts the job and
 * list number in the title. The save menu item writes the list number and the trimmed fields back
 * to the job row, then returns to CJobsLegacy, as Back also does.
 */
package legacy;

import android.annotation.SuppressLint;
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

import com.cydelia.contractorcart.R;
import com.cydelia.contractorcart.V;

import data.DB;

@SuppressLint("NewApi")
public class CJobsEditLegacy extends AppCompatActivity implements View.OnClickListener {

    EditText edaddress, edphone, edjobsnumber,
            edname;

    /**
     * jobnumber is the job row being edited. iListNumber is the list shown and linked, and stays 0
     * until getJob parses a value.
     */
    int jobnumber = 1, iListNumber;

    String saddress, sphone,
            sjobnumber, sname, s_job_linked_list_contents;

    Button b_list_up, b_list_down;

    TextView tv_jobs_linked_list;

    V v = new V();
    DB db = new DB(this);
    dbJobs dbjobs = new dbJobs(this);
    dbLists dblists = new dbLists(this);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_jobs_edit_legacy);
        findView();
        getJobNumber();
        getJob();
        getLinkedList();
    }

    private void findView() {
        // v.sp and v.editor are stored on the shared V object; getJobNumber reads v.sp, so
        // findView must come first in onCreate.
        v.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        v.editor = v.sp.edit();
        b_list_up = (Button) findViewById(R.id.b_jobs_list_edit_add);
        b_list_down = (Button) findViewById(R.id.b_jobs_list_edit_sub);
        b_list_up.setOnClickListener(this);
        b_list_down.setOnClickListener(this);
        edname = (EditText) findViewById(R.id.edjobsname);
        edaddress = (EditText) findViewById(R.id.edjobsaddress);
        edphone = (EditText) findViewById(R.id.edjobsphone);
        edjobsnumber = (EditText) findViewById(R.id.edjobsnumber);
        tv_jobs_linked_list = (TextView) findViewById(R.id.tv_jobs_linked_list);

    }

    /**
     * If reading list iListNumber throws, the number steps back by one when it is above 1 and the
     * shown text stays the last one loaded. For example, at list 3 with no list 4, pressing add
     * sets 4, the read fails, and the number returns to 3.
     */
    private void getLinkedList() {
        try{
        dblists.open();
            s_job_linked_list_contents = dblists.getColumnRow(iListNumber, 8); dblists.close();
        }
        catch (Exception e)
        {
            dblists.close();
            if (iListNumber > 1) iListNumber = iListNumber -1;

        }
        tv_jobs_linked_list.setText(s_job_linked_list_contents);
        set_Title();
    }

    //set title of the activity
    public void set_Title()
    {
        // For example, job 2 with list 3 gives the title "Legacy Job: 2 List: 3".
        setTitle("Legacy Job: " + jobnumber + " List: " + iListNumber);
    }

    private void getJobNumber() {
        // CJobsLegacy saves this key in onPause, so editing starts on the job last shown there; a
        // stored 0 or a negative number becomes 1.
        jobnumber = v.sp.getInt("jobnumber", 1);
        if (jobnumber < 1)
        {
            jobnumber = 1;
        }
        set_Title();
    }

    private void getJob() {
        db.open();

        // If any read throws, the fields not yet read keep their earlier values, and iListNumber
        // keeps its previous value (0 on first load).
        try {
            dbjobs.open();
            sname = dbjobs.getJobName(jobnumber);
            saddress = dbjobs.getAddress(jobnumber);
            sphone = dbjobs.getPhone(jobnumber);
            sphone = dbjobs.getPhone(jobnumber);
            sjobnumber = dbjobs.getRowById(6, jobnumber);
            // The list number is stored as text in the job row; text that is not numeric throws
            // NumberFormatException, which is caught below.
            iListNumber = Integer.parseInt(dbjobs.getJobListNumber(jobnumber));
            dbjobs.close();         
        } catch (Exception e) {
            dbjobs.close();

        }

        //get the linked list from the database returns an exception if we haven't
        //created a list yet
        try {
            s_job_linked_list_contents = dblists.getColumnRow(iListNumber, 8);
        } catch (Exception e) {
            tv_jobs_linked_list.setText("You Should Create a list");
        }

        edname.setText(sname);
        edaddress.setText(saddress);
        edphone.setText(sphone);
        edjobsnumber.setText(sjobnumber);
        tv_jobs_linked_list.setText(s_job_linked_list_contents);
        db.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.b_jobs_list_edit_add:

                // There is no upper limit here; getLinkedList steps the number back when the new
                // list cannot be read.
                iListNumber = iListNumber + 1;
                getLinkedList();
                break;

            case R.id.b_jobs_list_edit_sub:
                // Keeps the list number at 1 or above, but the list is still reloaded.
                if (iListNumber > 1) {
                    iListNumber = iListNumber - 1;

                }

                getLinkedList();

                break;

        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_jobs_edit, menu);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.menu_jobs_edit_save) {

            // Values are trimmed before saving, so " 12 " is stored as "12".
            sname = edname.getText().toString().trim();
            saddress = edaddress.getText().toString().trim();
            sphone = edphone.getText().toString().trim();
            sjobnumber = edjobsnumber.getText().toString().trim();

            dbjobs.open();
            // The list number is saved as a string, the same form getJob parses back with
            // Integer.parseInt.
            dbjobs.updateJobList(jobnumber, String.valueOf(iListNumber));
            dbjobs.updateentry(jobnumber, sname, saddress, sphone, sjobnumber);
            dbjobs.close();
            exit();
        }
        return false;
    }

    public void exit() {
        startActivity(new Intent(this, CJobsLegacy.class));
        finish();

    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first, then exit opens the job list and finishes this
        // screen.
        super.onBackPressed();
        exit();
    }

}
