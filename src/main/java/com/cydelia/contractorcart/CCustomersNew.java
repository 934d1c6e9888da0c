/*
 * Collects a customer's name, address, phone, phone type and email in a form. Save fills a
 * CUSTOMERS row, inserts it into the "customers" table and closes the screen.
 */
package com.cydelia.contractorcart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import data.CUSTOMERS;
import data.DB;

public class CCustomersNew extends AppCompatActivity implements View.OnClickListener{


	EditText ed_f_name,ed_l_name,ed_phone,ed_email,ed_address;

	Button b_save;

	Spinner spin_phone_type;

	DB db = new DB(this);
	V v = new V();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_customers_new);

		findView();
	}

	private void findView() {

		ed_f_name = (EditText)findViewById(R.id.ed_f_name);
		ed_l_name = (EditText)findViewById(R.id.ed_l_name);
		ed_phone = (EditText)findViewById(R.id.ed_phone);
		ed_email = (EditText)findViewById(R.id.ed_email);
		ed_address = (EditText)findViewById(R.id.ed_address);
		spin_phone_type = (Spinner)findViewById(R.id.spin_phone_type);

		b_save = (Button)findViewById(R.id.b_customers_new_save);
		b_save.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){

		case R.id.b_customers_new_save:
			
			// Every column is NOT NULL, so the ones the form lacks are stored as " ".
			CUSTOMERS customer = new CUSTOMERS();
			// Index 0 is not filled; only columns 1 onward get the placeholder.
			for (int i = 1; i < CUSTOMERS.columns.length; i++) {
				customer.setColumn(i, " ");
			}
			customer.set1(ed_f_name.getText().toString());
			customer.set3(ed_l_name.getText().toString());
			customer.set4(ed_address.getText().toString());
			customer.set8(ed_phone.getText().toString());
			// Stores the text of the selected spinner entry, not its position.
			customer.set9(spin_phone_type.getSelectedItem().toString());
			customer.setColumn(10, ed_email.getText().toString());
			// Columns 11 and 12 both receive the value from v.getTime().
			customer.setColumn(11, this.v.getTime());
			customer.setColumn(12, this.v.getTime());
			customer.setColumn(13, "1"); // active
			db.open();
			// The insert takes both the column array and the value array from the CUSTOMERS class
			// itself.
			db.insert("customers", CUSTOMERS.columns, CUSTOMERS.values);
			db.close();

			finish();
			
			break;
		}
	}
}
