/*
 * Shows one row of the jobs table together with the text of the list that row refers to, and steps
 * between jobs with up and down buttons. onCreateView restores job_number from the job_number
 * preference. showJob then reads the job's columns and the linked row of the lists table, and sets
 * the host's title. A long press on the list text asks the host, through AComm, to edit the
 * current list number. comm is cast in onCreateView before the first showJob, because showJob
 * calls comm.title.
 */
package com.cydelia.contractorcart;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.DB;
import data.JOBS;
import data.LISTS;

public class FragmentJobs extends Fragment implements View.OnClickListener, View.OnLongClickListener{

    TextView tvjobnumber, tv_job_name, tv_job_address, tv_job_phone, tv_job_notes, tv_job_list;
    LinearLayout ll;
    Button up, down;
    String address, job_name, phone, s_jobnumber, list_content_old;
    /**
     * list_number is the lists row named by column 3 of the current job; job_number is the jobs
     * row shown, and this class's decrements never take it below 1.
     */
    int list_number, job_number = 1;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    AComm comm;
    DB db;
    String s_job_notes = "";

    public FragmentJobs() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_jobs, container, false);
        db = new DB(getActivity().getBaseContext());
        comm = (AComm) getActivity();
        up = (Button) view.findViewById(R.id.b_jobs_job_add);
        up.setOnClickListener(this);
        down = (Button) view.findViewById(R.id.b_jobs_job_sub);
        down.setOnClickListener(this);

        ll = (LinearLayout) view.findViewById(R.id.ll_test);

        tv_job_name = (TextView) view.findViewById(R.id.tv_jobs_job_name);
        tv_job_address = (TextView) view.findViewById(R.id.tv_jobs_address);
        tv_job_phone = (TextView) view.findViewById(R.id.tv_jobs_phone);
        tv_job_notes = (TextView) view.findViewById(R.id.tv_jobs_notes);
        tv_job_list = (TextView) view.findViewById(R.id.tv_jobs_list);
        tv_job_list.setOnLongClickListener(this);
        tvjobnumber = (TextView) view.findViewById(R.id.tv_jobs_job_number);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
        editor = sp.edit();
        // Restores the last saved job before the first read.
        job_number = sp.getInt("job_number", 1);
        showJob();

        //set text size
        int ts = sp.getInt("text_size", 28);
        tv_job_name.setTextSize(ts + 14);
        tv_job_address.setTextSize(ts + 14);
        tv_job_phone.setTextSize(ts + 14);
        tv_job_notes.setTextSize(ts + 14);
        tv_job_list.setTextSize(ts + 14);


        return view;
    }

    /**
     * Opens the database once for all three lookups and closes it at the end. The views are filled
     * only after the reads, so any value not read keeps what the previous call left.
     */
    private void showJob() {
        // The list number is parsed in its own try block. A missing row leaves list_number
        // unchanged, which is 0 on the first call; an empty or non-numeric value means no list, 0.
        try {
            db.open();
            list_number = Integer.parseInt(db.getTableRowColumn("jobs", JOBS.columns, job_number, 3));
        } catch (NumberFormatException e) {
            list_number = 0;
        } catch (Exception e) {
        }
        // If any job column read throws, job_number steps back by one, not below 1, and the
        // preference is left as it was. For example, moving from job 4 to a missing job 5 returns
        // it to 4.
        try {
            job_name = db.getTableRowColumn("jobs", JOBS.columns, job_number, 1);
            address = db.getTableRowColumn("jobs", JOBS.columns, job_number, 2);
            phone = db.getTableRowColumn("jobs", JOBS.columns, job_number, 4);
            s_jobnumber = db.getTableRowColumn("jobs", JOBS.columns, job_number, 5);
            s_job_notes = db.getTableRowColumn("jobs", JOBS.columns, job_number, 9);
            editor.putInt("job_number", job_number);
            editor.commit();
        } catch (Exception e) {
            if (job_number > 1){
                job_number--;
            }
        }

        // The title uses job_number after any step back and the list number from this call's first
        // try, for example Job 3 List: 7.
        comm.title("Job " + job_number + " List: " + list_number);

        // Column 2 of lists row list_number is the text shown. If that read throws, list 0 shows
        // No List Selected and any other number shows the not-created message, such as List 7 not
        // created.
        try {
            //check for list number
            list_content_old = db.getTableRowColumn("lists", LISTS.columns, list_number, 2);
            tv_job_list.setText("" + list_content_old);
        } catch (Exception e) {
            if (list_number == 0) {
                tv_job_list.setText("No List Selected");
            } else {
                tv_job_list.setText("List " + list_number + " not created.");
            }
        }
        db.close();


        tv_job_name.setText(job_name);
        tv_job_address.setText(address);
        tv_job_phone.setText(phone);
        tvjobnumber.setText(s_jobnumber);
        tv_job_notes.setText(s_job_notes);


    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves job_number on pause so onCreateView restores it next time.
        editor.putInt("job_number", job_number);
        editor.commit();
    }

    public void onAttach(Context context) {
       super.onAttach(context);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_jobs_job_add:
                job_number++;
                showJob();
                break;
            // Down stops at job 1 but still rereads that job.
            case R.id.b_jobs_job_sub:
                if (job_number > 1) {
                    job_number--;
                }
                showJob();
                break;

        }
    }

    /**
     * Returns false, so the long press is reported as not consumed after the host has been asked
     * to edit list_number.
     */
    @Override
    public boolean onLongClick(View view) {
        comm.editList(list_number);
        return false;
    }
}
