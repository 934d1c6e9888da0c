package com.cydelia.contractorcart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import data.DB;

public class CCustomersNew extends AppCompatActivity implements View.OnClickListener{


	EditText ed_f_name,ed_l_name,ed_phone,ed_email,ed_address;

	Button b_save;

	Spinner spin_phone_type;

	DB db = new DB(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_customers_new);

		findView();
	}

	/**
	 * Only the save button is looked up and wired here.
	 */
	private void findView() {

		b_save = (Button)findViewById(R.id.b_customers_new_save);
		b_save.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){

		case R.id.b_customers_new_save:
			
			// Save finishes this activity, returning to whichever screen started it.
			finish();
			
			break;
		}
	}
}
