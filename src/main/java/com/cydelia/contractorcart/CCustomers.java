/*
 * Lists customers by opening DB, walking the getCustomers cursor and logging column 1 of each row,
 * then closing the cursor before the database. The options menu opens CCustomersNew to add a
 * customer.
 */
package com.cydelia.contractorcart;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import data.DB;

public class CCustomers extends AppCompatActivity{

	LinearLayout ll;

	DB db = new DB(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_customers);

		ll = (LinearLayout)findViewById(R.id.ll_customers);

		db.open();

		Cursor c = db.getCustomers();
		// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop is skipped.
		c.moveToFirst();

		while(c.isAfterLast() == false){

			Log.d("JB", c.getString(1));

			c.moveToNext();

		}
c.close();
db.close();


	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {


		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_customers, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {



		super.onOptionsItemSelected(item);


		switch(item.getItemId()){

		case R.id.menu_customer_new:
			startActivity(new Intent(this, CCustomersNew.class));
			
			break;
		}

		// Returns false even after starting the new-customer screen.
		return false;
	}
}
