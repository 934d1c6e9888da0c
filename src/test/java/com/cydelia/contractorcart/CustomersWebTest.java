/*
 * Robolectric tests for the customer screens and the older web-view home screen. The customer
 * tests write rows through DB or the CCustomersNew form, then read them back through
 * DB.getCustomers or through the names CCustomers logs under the "JB" tag. The home-screen tests
 * check the loaded page, the screen each button starts, the sdcard folders made on destroy, and
 * when the rate prompt appears. Each test counts on a database that starts empty. The @After hook
 * deletes the sdcard folder so one test's folders cannot satisfy another test's checks.
 */
package com.cydelia.contractorcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import data.CUSTOMERS;
import data.DB;
import legacy.CItemsLegacy;
import legacy.CListsLegacy;
import legacy.dbJobs;

@RunWith(RobolectricTestRunner.class)
public class CustomersWebTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A relative path, so it resolves against the test's working directory.
	 * oldHomeMakesTheSdCardFoldersOnLeavingOnlyWhenSet expects the activity's folders to land
	 * under this same path.
	 */
	private final File sdcard = new File("sdcard");

	private static Intent intentFor(Class<?> type) {
		return new Intent().setClassName("com.cydelia.contractorcart", type.getName());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Deletes depth-first, because File.delete only removes empty directories. listFiles returns
	 * null for a plain file or a missing path, so those go straight to delete.
	 */
	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) for (File c : children) delete(c);
		f.delete();
	}

	@After
	public void removeSdCardFolders() {
		delete(sdcard);
	}

	/**
	 * Returns the messages logged under tag "JB", in order. CCustomers is expected to log one
	 * customer name per row, so this list stands for what that screen read from the database.
	 */
	private List<String> loggedCustomers() {
		List<String> names = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JB")) names.add(item.msg);
		return names;
	}

	@Test
	public void customersLogsEveryCustomerAndMenuNewOpensTheForm() {
		DB db = new DB(context).open();
		for (String name : new String[] {"Ann", "Bob"}) {
			// Every column gets a single space, as the ITEMS and STORES constructors give their
			// fields. Only index 1 carries the name that CCustomers logs.
			String[] values = new String[CUSTOMERS.columns.length];
			Arrays.fill(values, " ");
			values[1] = name;
			db.insert("customers", CUSTOMERS.columns, values);
		}
		db.close();

		CCustomers customers = Robolectric.buildActivity(CCustomers.class, intentFor(CCustomers.class)).setup().get();
		// Two inserted rows must give exactly two log lines, in insertion order.
		assertEquals(Arrays.asList("Ann", "Bob"), loggedCustomers());

		customers.onOptionsItemSelected(new RoboMenuItem(R.id.menu_customer_new));
		assertEquals(CCustomersNew.class.getName(),
				shadowOf(customers).getNextStartedActivity().getComponent().getClassName());
		// Opening the new-customer form leaves the list screen running, unlike the home buttons
		// that finish their screen.
		assertFalse(customers.isFinishing());
	}

	@Test
	public void customerSavedThroughTheFormIsReadBackByTheCustomersQuery() {
		CCustomersNew form = Robolectric.buildActivity(CCustomersNew.class, intentFor(CCustomersNew.class)).setup().get();
		((EditText) form.findViewById(R.id.ed_f_name)).setText("Carla");
		((EditText) form.findViewById(R.id.ed_l_name)).setText("Diaz");
		((EditText) form.findViewById(R.id.ed_address)).setText("1 Main St");
		((EditText) form.findViewById(R.id.ed_phone)).setText("555-0100");
		((EditText) form.findViewById(R.id.ed_email)).setText("carla@example.com");
		((Spinner) form.findViewById(R.id.spin_phone_type)).setSelection(2);
		// Spinner position 2 is expected to reach the database as the phone type "Work", which
		// column 9 checks below.
		form.findViewById(R.id.b_customers_new_save).performClick();
		// A save finishes the form.
		assertTrue(form.isFinishing());

		DB db = new DB(context).open();
		Cursor c = db.getCustomers();
		// The count shows that one click writes exactly one row into the empty database.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("Carla", c.getString(1));
		assertEquals("Diaz", c.getString(3));
		assertEquals("1 Main St", c.getString(4));
		assertEquals("555-0100", c.getString(8));
		assertEquals("Work", c.getString(9));
		assertEquals("carla@example.com", c.getString(10));
		// Column 13 is "1" even though the form has no field for it. The save path fills it in by
		// itself.
		assertEquals("1", c.getString(13));
		db.close();

		// A fresh CCustomers reads the same table, so its log must hold only the one saved name.
		Robolectric.buildActivity(CCustomers.class, intentFor(CCustomers.class)).setup();
		assertEquals(Collections.singletonList("Carla"), loggedCustomers());
	}

	@Test
	public void oldHomeShowsItsPageAndButtonsOpenItemsCommentsAndSettings() {
		ActivityController<ActivityMainWebView> c =
				Robolectric.buildActivity(ActivityMainWebView.class, intentFor(ActivityMainWebView.class)).setup();
		ActivityMainWebView home = c.get();
		String base = new V().baseurl;
		// The home page URL is baseurl plus a fixed page name, the same way CUserManual builds its
		// instructions page.
		assertEquals(base + "ActivityMainLegacy.php",
				shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadedUrl());

		home.findViewById(R.id.bmenucomments).performClick();
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
		assertEquals(base + "contact.php", web.getStringExtra("webpage"));
		// The comments button opens ActivityWeb on contact.php and keeps home open.
		assertFalse(home.isFinishing());

		home.findViewById(R.id.bmenusettings).performClick();
		assertEquals(CPreference.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Settings finishes home, yet the items and lists buttons below still start their legacy
		// screens afterwards.
		assertTrue(home.isFinishing());
		home.findViewById(R.id.bmainitems).performClick();
		assertEquals(CItemsLegacy.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.bmainlists).performClick();
		assertEquals(CListsLegacy.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void oldHomeMakesTheSdCardFoldersOnLeavingOnlyWhenSet() {
		// With neither preference set, destroying the screen must create no folder at all.
		Robolectric.buildActivity(ActivityMainWebView.class, intentFor(ActivityMainWebView.class)).setup().destroy();
		assertFalse(sdcard.exists());

		// commit writes at once, so the next activity launch reads both flags.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("sdcardlists", true).putBoolean("sdcardjobs", true).commit();
		Robolectric.buildActivity(ActivityMainWebView.class, intentFor(ActivityMainWebView.class)).setup().destroy();
		assertTrue(new File("sdcard/Contractor Cart/Lists").isDirectory());
		assertTrue(new File("sdcard/Contractor Cart/Jobs").isDirectory());
	}

	@Test
	public void ratePromptComesAtTenJobsAndLaterMovesItTwoJobsOn() {
		dbJobs jobs = new dbJobs(context);
		jobs.open();
		// Nine jobs is one short of the count that triggers the prompt, so no dialog may show.
		for (int i = 0; i < 9; i++) jobs.createEntry("j", "", "", "1", "", "", "", "", "", "", "", "");
		jobs.close();
		Robolectric.buildActivity(ActivityMainWebView.class, intentFor(ActivityMainWebView.class)).setup();
		// The prompt check runs off the main looper, so the looper must go idle before any dialog
		// can exist.
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		jobs.open();
		// The tenth job reaches the threshold, and the next launch shows the dialog.
		jobs.createEntry("j", "", "", "1", "", "", "", "", "", "", "", "");
		jobs.close();
		Robolectric.buildActivity(ActivityMainWebView.class, intentFor(ActivityMainWebView.class)).setup();
		idle();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The negative button moves the threshold two jobs on, from 10 to 12, and leaves "rateapp"
		// true so the prompt can come back later.
		assertEquals(12, PreferenceManager.getDefaultSharedPreferences(context).getInt("ratenumber", -1));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rateapp", true));

		// Clears the dialog recorded above, so a null result here means no new dialog showed.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(ActivityMainWebView.class, intentFor(ActivityMainWebView.class)).setup();
		idle();
		// With 10 jobs and the threshold now at 12, the prompt stays away.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
