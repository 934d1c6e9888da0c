/*
 * Robolectric tests for ActivityMainNavMenu and the fragments it swaps into R.id.content_main.
 * Helpers tap buttons, fire toolbar items from the activity's menu field, and read the started
 * intent or the ACTION_SEND text. Every helper idles the main looper so fragment transactions
 * finish before any check. Each section test seeds rows through DB, steps through them, shares,
 * edits or creates, then checks the stored cells. Stepping past the last row falls back to it, and
 * saving on a missing row inserts one.
 */
package com.cydelia.contractorcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import data.DB;
import data.ITEMS;
import data.JOBS;
import data.LISTS;
import data.STORES;
import legacy.ActivityMainLegacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainSectionsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Rebuilt by open(). optionsMenuOpensSettingsAndLegacyHomeWhenAllowed calls open twice to pick
	 * up a changed preference.
	 */
	private ActivityMainNavMenu a;

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void open() {
		a = Robolectric.buildActivity(ActivityMainNavMenu.class).setup().get();
		idle();
	}

	private Fragment shown() {
		return a.getFragmentManager().findFragmentById(R.id.content_main);
	}

	private void tap(int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/**
	 * Looks the item up in the toolbar menu the activity currently holds, so the assert also
	 * checks that the shown section added that item.
	 */
	private void menu(int id) {
		MenuItem item = a.menu.findItem(id);
		assertNotNull("toolbar item " + id, item);
		a.onOptionsItemSelected(item);
		idle();
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void type(int id, String s) {
		assertTrue("shown " + id, a.findViewById(id).isShown());
		((TextView) a.findViewById(id)).setText(s);
	}

	/**
	 * Consumes the next started intent, so repeated calls check launches in order.
	 */
	private Intent next(Class<?> expected) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertNotNull("started " + expected.getSimpleName(), next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Returns only the shared text. Tests that check subjects do so elsewhere.
	 */
	private String sent() {
		Intent send = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	/**
	 * Closes the DB even when the read throws.
	 */
	private String cell(String table, String[] columns, int row, int column) {
		DB db = new DB(context).open();
		try {
			return db.getTableRowColumn(table, columns, row, column);
		} finally {
			db.close();
		}
	}

	private void insert(String table, String[] columns, String[] values) {
		DB db = new DB(context).open();
		db.insert(table, columns, values);
		db.close();
	}

	private void seedList(String text) {
		LISTS list = new LISTS(1);
		list.setList(text);
		insert("lists", LISTS.columns, list.get());
	}

	private void seedJob(String name, String listNumber, String jobNumber) {
		JOBS job = new JOBS();
		job.setName(name);
		job.setAddress(name + " St");
		job.setPhone("555");
		job.setListNumber(listNumber);
		job.setJob_number(jobNumber);
		insert("jobs", JOBS.columns, job.get());
	}

	private void seedItem(String name, String desc) {
		ITEMS item = new ITEMS();
		item.setName(name);
		item.setDesc(desc);
		item.setStore("Depot");
		item.setPrice("9");
		insert("items", ITEMS.columns, item.getArray());
	}

	@Test
	public void menuButtonsOpenSectionsAndBackReturns() {
		open();
		// A content area with height 0 would hide every fragment, so its height is checked first.
		assertTrue(a.findViewById(R.id.content_main).getHeight() > 0);
		// Each row holds a menu button, the fragment it should show, and a toolbar item that
		// fragment adds. Customers adds none, hence null.
		Object[][] sections = {
				{R.id.b_menu_frag_lists, FragmentLists.class, R.id.menu_lists_share},
				{R.id.b_menu_frag_jobs, FragmentJobs.class, R.id.menu_jobs_share},
				{R.id.b_menu_frag_items, FragmentItems.class, R.id.menu_items_share},
				{R.id.b_menu_frag_stores, FragmentStores.class, R.id.menu_stores_share},
				{R.id.b_menu_frag_customers, FragmentCustomers.class, null}};
		for (Object[] s : sections) {
			tap((Integer) s[0]);
			assertEquals(s[1], shown().getClass());
			if (s[2] != null) assertNotNull(a.menu.findItem((Integer) s[2]));
			// Back from a section returns to FragmentMenu, and the settings item comes back.
			a.onBackPressed();
			idle();
			assertEquals(FragmentMenu.class, shown().getClass());
			assertNotNull(a.menu.findItem(R.id.action_settings));
		}
		// Back on the menu itself finishes the activity.
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void drawerEntriesOpenTheirScreens() {
		open();
		NavigationView nav = (NavigationView) a.findViewById(R.id.nav_view);
		Object[][] entries = {
				{R.id.nav_jobs, FragmentJobs.class}, {R.id.nav_lists, FragmentLists.class},
				{R.id.nav_items, FragmentItems.class}, {R.id.nav_items_add, FragmentItemsNew.class},
				{R.id.nav_jobs_add, CJobsNewJob.class}, {R.id.nav_lists_add, CListsNew.class},
				{R.id.nav_instructions, CUserManual.class}, {R.id.nav_settings, CPreference.class}};
		for (Object[] e : entries) {
			// Drawer entries either swap a fragment into content_main or start an activity. The
			// class decides which of the two checks runs.
			assertTrue(nav.getMenu().performIdentifierAction((Integer) e[0], 0));
			idle();
			Class<?> target = (Class<?>) e[1];
			if (Fragment.class.isAssignableFrom(target)) {
				assertEquals(target, shown().getClass());
			} else {
				next(target);
			}
		}
	}

	@Test
	public void listsStepEditNewAndShare() {
		seedList("nails");
		seedList("paint");
		open();
		tap(R.id.b_menu_frag_lists);
		assertEquals("List: 1", a.getTitle().toString());
		// The lists section opens on list 1 and titles itself "List: n".
		assertEquals("nails", text(R.id.tv_lists_contents));

		menu(R.id.menu_lists_share);
		// The share body is the bare list text.
		assertEquals("nails", sent());

		tap(R.id.b_lists_up);
		assertEquals("List: 2", a.getTitle().toString());
		assertEquals("paint", text(R.id.tv_lists_contents));
		menu(R.id.menu_lists_share);
		assertEquals("paint", sent());
		tap(R.id.b_lists_down);
		assertEquals("nails", text(R.id.tv_lists_contents));
		tap(R.id.b_lists_up);

		// Tapping the contents and the edit menu item both open CListsEdit on the list being
		// shown.
		tap(R.id.tv_lists_contents);
		assertEquals(2, next(CListsEdit.class).getIntExtra("list_number", 0));
		menu(R.id.menu_lists_edit);
		assertEquals(2, next(CListsEdit.class).getIntExtra("list_number", 0));
		menu(R.id.menu_lists_new);
		next(CListsNew.class);
	}

	@Test
	public void jobsStepWithListsEditNewAndShare() {
		seedList("nails");
		seedList("paint");
		seedJob("Deck", "1", "J-1");
		seedJob("Roof", "2", "J-2");
		open();
		tap(R.id.b_menu_frag_jobs);
		// The title carries both the job number and its list number.
		assertEquals("Job 1 List: 1", a.getTitle().toString());
		assertEquals("Deck", text(R.id.tv_jobs_job_name));
		assertEquals("nails", text(R.id.tv_jobs_list));

		menu(R.id.menu_jobs_share);
		String body = sent();
		// The share body has one labelled line per job field, plus the linked list's text.
		assertTrue(body, body.contains("Job Name: Deck\nJob Address: Deck St\nJob Phone: 555\nJob Number: J-1\n"));
		assertTrue(body, body.contains("Job List: nails"));

		tap(R.id.b_jobs_job_add);
		assertEquals("Roof", text(R.id.tv_jobs_job_name));
		assertEquals("J-2", text(R.id.tv_jobs_job_number));
		assertEquals("paint", text(R.id.tv_jobs_list));
		menu(R.id.menu_jobs_share);
		assertTrue(sent().startsWith("Job #2\nJob Name: Roof\n"));
		// A long click on the list passes the job's list number, 2.
		a.findViewById(R.id.tv_jobs_list).performLongClick();
		idle();
		assertEquals(2, next(CListsEdit.class).getIntExtra("list_number", 0));
		tap(R.id.b_jobs_job_sub);
		assertEquals("Job 1 List: 1", a.getTitle().toString());
		assertEquals("Deck", text(R.id.tv_jobs_job_name));

		menu(R.id.menu_jobs_edit);
		next(CJobsEdit.class);
		menu(R.id.menu_jobs_new);
		next(CJobsNewJob.class);
	}

	@Test
	public void jobWithoutAListShowsNoListAfterAJobWithOne() {
		seedList("nails");
		seedJob("Deck", "1", "J-1");
		seedJob("Shed", "", "J-2");
		open();
		tap(R.id.b_menu_frag_jobs);
		// The first job's list is shown first, so the later check proves that a job without a list
		// clears the text.
		assertEquals("nails", text(R.id.tv_jobs_list));
		tap(R.id.b_jobs_job_add);
		assertEquals("Shed", text(R.id.tv_jobs_job_name));
		assertEquals("No List Selected", text(R.id.tv_jobs_list));
		a.findViewById(R.id.tv_jobs_list).performLongClick();
		// The default of -1 shows the extra is really sent, with 0 for no list.
		assertEquals(0, next(CListsEdit.class).getIntExtra("list_number", -1));
	}

	@Test
	public void itemsStepEditNewAndShare() {
		seedItem("Hammer", "claw");
		seedItem("Saw", "hand");
		open();
		tap(R.id.b_menu_frag_items);
		assertEquals("Item: 1", a.getTitle().toString());
		assertEquals("Hammer", text(R.id.edname));

		menu(R.id.menu_items_share);
		// Unset ITEMS fields keep their single-space default, so they show as a label, a colon,
		// two spaces.
		assertEquals("Item #1\nName: Hammer\nDesc: claw\nStore: Depot\nPrice: 9\nJob Type:  \nQty:  \n", sent());

		tap(R.id.bitemeditadd);
		assertEquals("Saw", text(R.id.edname));
		menu(R.id.menu_items_share);
		assertTrue(sent().startsWith("Item #2\nName: Saw\n"));
		// Leaving and reopening items keeps item 2 as the current item.
		a.onBackPressed();
		idle();
		tap(R.id.b_menu_frag_items);
		assertEquals("Item: 2", a.getTitle().toString());
		tap(R.id.bitemseditsub);
		assertEquals("Hammer", text(R.id.edname));
		menu(R.id.menu_items_edit);
		assertEquals(FragmentItemEdit.class, shown().getClass());
		assertEquals("Hammer", text(R.id.edname));
		type(R.id.edname, "Claw hammer");
		// The update keeps the row count at 2 and returns to the menu.
		menu(R.id.menu_items_update);
		assertEquals(FragmentMenu.class, shown().getClass());
		assertEquals("Claw hammer", cell("items", ITEMS.columns, 1, 1));
		assertEquals(2, countOf("items"));

		tap(R.id.b_menu_frag_items);
		menu(R.id.menu_items_new);
		assertEquals(FragmentItemsNew.class, shown().getClass());
		// FragmentItemsNew hides edname and the spinner and takes its input from the ed_items_*
		// fields.
		assertFalse(a.findViewById(R.id.edname).isShown());
		assertFalse(a.findViewById(R.id.spinitemjobtype).isShown());
		type(R.id.ed_items_name, "Level");
		type(R.id.ed_items_desc, "4 ft");
		type(R.id.ed_items_store, "Yard");
		type(R.id.ed_items_price, "12");
		tap(R.id.b_items_save);
		assertEquals(FragmentMenu.class, shown().getClass());
		// The new item becomes row 3, after the two seeded items.
		assertEquals("Level", cell("items", ITEMS.columns, 3, 1));
		assertEquals("4 ft", cell("items", ITEMS.columns, 3, 2));
		assertEquals("Yard", cell("items", ITEMS.columns, 3, 3));
		assertEquals("12", cell("items", ITEMS.columns, 3, 4));
	}

	private int countOf(String table) {
		DB db = new DB(context).open();
		int n = db.getCount(table);
		db.close();
		return n;
	}

	@Test
	public void storesStepNewEditAndShare() {
		seedList("nails");
		seedList("paint");
		// Fields left unset keep the STORES defaults: spaces, active "1", and the current time as
		// the created and modified stamps.
		STORES depot = new STORES();
		depot.setName("Depot");
		insert("stores", STORES.columns, depot.getArray());
		open();
		tap(R.id.b_menu_frag_stores);
		assertEquals("Store 1", a.getTitle().toString());
		assertEquals("Depot", text(R.id.tv_store_name));

		menu(R.id.menu_stores_new);
		assertEquals(FragmentStoresNew.class, shown().getClass());
		type(R.id.ed_stores_name, "Yard");
		type(R.id.ed_stores_hours, "9-5 ");
		tap(R.id.b_store_list_add);
		// The list button steps the new store's list from 1 to 2 and shows its number and text.
		assertEquals("List #2\npaint", text(R.id.tv_stores_lists_contents));
		tap(R.id.b_stores_save);
		assertEquals(FragmentMenu.class, shown().getClass());
		assertEquals("Yard", cell("stores", STORES.columns, 2, 1));
		// Column 4 (list_number) holds the picked list and column 9 (hours) the hours with the
		// trailing space trimmed.
		assertEquals("2", cell("stores", STORES.columns, 2, 4));
		assertEquals("9-5", cell("stores", STORES.columns, 2, 9));

		tap(R.id.b_menu_frag_stores);
		assertEquals("Store 2", a.getTitle().toString());
		assertEquals("Yard", text(R.id.tv_store_name));
		tap(R.id.b_stores_sub);
		assertEquals("Depot", text(R.id.tv_store_name));
		menu(R.id.menu_stores_share);
		// Unset address, phone and hours show as two spaces, from the STORES defaults.
		assertEquals("Store: Depot\nAddress:  \nPhone:  \nHours:  \n", sent());

		menu(R.id.menu_stores_edit);
		assertEquals(FragmentStoresEdit.class, shown().getClass());
		assertEquals("Depot", text(R.id.ed_stores_name));
		type(R.id.ed_stores_phone, "555");
		tap(R.id.b_stores_save);
		assertEquals(FragmentMenu.class, shown().getClass());
		// The edit updates store 1 in place, and the store count stays 2.
		assertEquals("555", cell("stores", STORES.columns, 1, 5));
		assertEquals(2, countOf("stores"));
	}

	@Test
	public void storesEditOpensWithNoStoreAndKeepsTheStoresList() {
		seedList("nails");
		seedList("paint");
		open();
		tap(R.id.b_menu_frag_stores);
		// Opening edit with no stores must not break later use of the section.
		menu(R.id.menu_stores_edit);
		assertEquals(FragmentStoresEdit.class, shown().getClass());
		a.onBackPressed();
		idle();
		tap(R.id.b_menu_frag_stores);
		menu(R.id.menu_stores_new);
		type(R.id.ed_stores_name, "Yard");
		tap(R.id.b_store_list_add);
		tap(R.id.b_stores_save);
		tap(R.id.b_menu_frag_stores);
		menu(R.id.menu_stores_edit);
		type(R.id.ed_stores_phone, "555");
		tap(R.id.b_stores_save);
		assertEquals("555", cell("stores", STORES.columns, 1, 5));
		// Editing only the phone keeps the list number saved at creation.
		assertEquals("2", cell("stores", STORES.columns, 1, 4));
	}

	@Test
	public void customersShowOneRowPerList() {
		seedList("nails");
		seedList("paint");
		open();
		tap(R.id.b_menu_frag_customers);
		// One TextView row per list, in row order.
		ViewGroup rows = (ViewGroup) shown().getView().findViewById(R.id.ll_test);
		assertEquals(2, rows.getChildCount());
		assertEquals("nails", ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals("paint", ((TextView) rows.getChildAt(1)).getText().toString());
	}

	@Test
	public void optionsMenuOpensSettingsAndLegacyHomeWhenAllowed() {
		open();
		// The legacy home item is added only when "legacy_access" is true.
		assertNull(a.menu.findItem(R.id.menu_activity_main_legacy));
		// Settings starts CPreference and finishes the menu activity.
		menu(R.id.action_settings);
		next(CPreference.class);
		assertTrue(a.isFinishing());

		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("legacy_access", true).commit();
		open();
		menu(R.id.menu_activity_main_legacy);
		next(ActivityMainLegacy.class);
		assertTrue(a.isFinishing());
	}

	@Test
	public void steppingPastTheLastRowStepsBackAndMissingItemIsInserted() {
		seedList("nails");
		seedJob("Deck", "1", "J-1");
		STORES depot = new STORES();
		depot.setName("Depot");
		insert("stores", STORES.columns, depot.getArray());
		open();
		// Each row holds a section button, its step-forward button, and the view showing the
		// current row. The tables hold one row each, or none for items.
		int[][] sections = {{R.id.b_menu_frag_lists, R.id.b_lists_up, R.id.tv_lists_contents},
				{R.id.b_menu_frag_jobs, R.id.b_jobs_job_add, R.id.tv_jobs_job_name},
				{R.id.b_menu_frag_stores, R.id.b_stores_add, R.id.tv_store_name},
				{R.id.b_menu_frag_items, R.id.bitemeditadd, R.id.edname}};
		// Stepping past the only row stays on it. With no items, the title still reads "Item: 1"
		// and the name is empty.
		String[][] shown = {{"List: 1", "nails"}, {"Job 1 List: 1", "Deck"}, {"Store 1", "Depot"}, {"Item: 1", ""}};
		for (int i = 0; i < sections.length; i++) {
			tap(sections[i][0]);
			tap(sections[i][1]);
			assertEquals(shown[i][0], a.getTitle().toString());
			assertEquals(shown[i][1], text(sections[i][2]));
			// The last section, items, stays open so the edit below acts on the missing item 1.
			if (i < 3) {
				a.onBackPressed();
				idle();
			}
		}

		menu(R.id.menu_items_edit);
		type(R.id.edname, "Hammer");
		// Updating a missing item inserts it as row 1.
		tap(R.id.b_items_edit_update);
		assertEquals(1, countOf("items"));
		assertEquals("Hammer", cell("items", ITEMS.columns, 1, 1));
		tap(R.id.b_menu_frag_items);
		menu(R.id.menu_items_edit);
		type(R.id.edname, "Claw hammer");
		menu(R.id.menu_items_update);
		// A second update, through the toolbar, changes that row in place instead of adding
		// another.
		assertEquals(1, countOf("items"));
		assertEquals("Claw hammer", cell("items", ITEMS.columns, 1, 1));
	}
}
