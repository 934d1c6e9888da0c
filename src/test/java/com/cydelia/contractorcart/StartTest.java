/*
 * The splash screen is started as the launcher would start it, and the tests check that it copies
 * the legacy lists, jobs and items rows into the new DB, hands over to the main menu, and copies
 * only once. seedLegacy writes one row to each legacy store, and launch waits for the splash
 * screen's hand-over intent.
 */
package com.cydelia.contractorcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import data.DB;
import data.ITEMS;
import data.JOBS;
import data.LISTS;
import legacy.dbItems;
import legacy.dbJobs;
import legacy.dbLists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private Intent launch() throws InterruptedException {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launcher).setup().get();
		Intent next = null;
		// The hand-over is not ready right after setup. The loop therefore sleeps in real 20 ms
		// steps, draining the main looper each time, and gives up after 5000 ms, which fails the
		// assert below.
		for (int waited = 0; next == null && waited < 5000; waited += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("splash hands over", next);
		assertTrue(splash.isFinishing());
		return next;
	}

	private void seedLegacy() {
		dbLists lists = new dbLists(context).open();
		// Only the eighth argument is list text; the dots fill fields the copy checks don't read.
		lists.createEntry(".", ".", ".", ".", ".", ".", ".", "nails, screws", ".", ".", ".");
		lists.close();
		dbJobs jobs = new dbJobs(context).open();
		// Job fields land in the new table in order: name in column 1, address in 2, the fourth
		// argument "1" in 3, phone in 4 and job number in 5.
		jobs.createEntry("Deck", "1 Elm St", "x", "1", "555-0100", "J-42", ".", ".", ".", ".", ".", ".");
		jobs.close();
		dbItems items = new dbItems(context).open();
		items.createEntry("Hammer", "Depot", "claw", "1", "Drywall", "1", "9", ".", ".", ".", ".");
		items.close();
	}

	@Test
	public void launcherCopiesLegacyDataAndOpensMainMenu() throws Exception {
		seedLegacy();

		Intent next = launch();

		assertEquals(ActivityMainNavMenu.class.getName(), next.getComponent().getClassName());
		DB db = new DB(context).open();
		assertEquals(1, db.getCount("lists"));
		// getTableRowColumn takes the table, its column names, a row and a column; row 1 is the
		// single copied row.
		assertEquals("nails, screws", db.getTableRowColumn("lists", LISTS.columns, 1, 2));
		assertEquals(1, db.getCount("jobs"));
		assertEquals("Deck", db.getTableRowColumn("jobs", JOBS.columns, 1, 1));
		assertEquals("1 Elm St", db.getTableRowColumn("jobs", JOBS.columns, 1, 2));
		assertEquals("1", db.getTableRowColumn("jobs", JOBS.columns, 1, 3));
		assertEquals("555-0100", db.getTableRowColumn("jobs", JOBS.columns, 1, 4));
		assertEquals("J-42", db.getTableRowColumn("jobs", JOBS.columns, 1, 5));
		assertEquals(1, db.getCount("items"));
		assertEquals("Hammer", db.getTableRowColumn("items", ITEMS.columns, 1, 1));
		assertEquals("claw", db.getTableRowColumn("items", ITEMS.columns, 1, 2));
		assertEquals("Drywall", db.getTableRowColumn("items", ITEMS.columns, 1, 5));
		db.close();
	}

	@Test
	public void transferRunsOnceAndLeavesLegacyAccessOff() throws Exception {
		seedLegacy();
		launch();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// After the copy, transfer_items is off and so is legacy access.
		assertFalse(sp.getBoolean("transfer_items", true));
		assertFalse(sp.getBoolean("legacy_access", false));

		// A second launch over the same legacy rows must leave each count at one, so the copy does
		// not repeat.
		launch();

		DB db = new DB(context).open();
		assertEquals(1, db.getCount("lists"));
		assertEquals(1, db.getCount("jobs"));
		assertEquals(1, db.getCount("items"));
		db.close();
	}
}
