/*
 * Robolectric tests for the activity-based list and job screens. Lists, jobs and items are seeded
 * through LISTS, JOBS and ITEMS with DB, then read back as single cells, as whole job rows from
 * DB.getJob, or as table counts. The current list travels as the "list_number" intent extra. The
 * current job travels through the "job_number" preference, which the save screens also write back.
 * Several tests cover the case where the requested row is missing, where saving inserts a new row
 * instead of updating. One test moves the default time zone so that timestamps fall in the
 * afternoon.
 */
package com.cydelia.contractorcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import data.DB;
import data.ITEMS;
import data.JOBS;
import data.LISTS;
import legacy.dbJobs;
import legacy.dbLists;

@RunWith(RobolectricTestRunner.class)
public class ListsJobsScreensTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	/**
	 * Each call opens a new DB, and every caller closes it before returning.
	 */
	private DB db() {
		return new DB(ctx).open();
	}

	/**
	 * Name and list text are both set, so the list shows the same text in columns 1 and 2.
	 */
	private void seedList(String text) {
		LISTS list = new LISTS();
		list.setName(text);
		list.setList(text);
		DB db = db();
		db.insert("lists", LISTS.columns, list.get());
		db.close();
	}

	private void seedJob(String name, String listNumber) {
		JOBS job = new JOBS();
		job.setName(name);
		job.setAddress(name + " St");
		job.setPhone("555");
		job.setJob_number("J-" + name);
		job.setListNumber(listNumber);
		DB db = db();
		db.insert("jobs", JOBS.columns, job.get());
		db.close();
	}

	private void seedItem(String name, String desc) {
		ITEMS item = new ITEMS();
		item.setName(name);
		item.setDesc(desc);
		DB db = db();
		db.insert("items", ITEMS.columns, item.getArray());
		db.close();
	}

	private String cell(String table, String[] columns, int row, int column) {
		DB db = db();
		String value = db.getTableRowColumn(table, columns, row, column);
		db.close();
		return value;
	}

	private int count(String table) {
		DB db = db();
		int n = db.getCount(table);
		db.close();
		return n;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Unlike the ItemsScreensTest helper, this one does not check finishing, so tests assert that
	 * separately where it matters.
	 */
	private static void assertStarted(Activity a, Class<?> next) {
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(next.getName(), started.getComponent().getClassName());
	}

	/**
	 * The list to open goes in the "list_number" extra.
	 */
	private static Intent listIntent(int number) {
		return new Intent(RuntimeEnvironment.getApplication(), CListsEdit.class)
				.putExtra("list_number", number);
	}

	private static void setText(Activity a, int id, String text) {
		assertTrue("shown " + id, a.findViewById(id).isShown());
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void listsNewSavesByButtonAndMenu() {
		seedList("Old");
		CListsNew a = Robolectric.buildActivity(CListsNew.class).setup().get();
		setText(a, R.id.edlistnew, "Nails\nScrews");
		a.findViewById(R.id.bsavelist).performClick();
		idle();
		// CListsNew stores the text as both the list and the name, and it becomes row 2 after the
		// seeded row.
		assertEquals("Nails\nScrews", cell("lists", LISTS.columns, 2, 2));
		assertEquals("Nails\nScrews", cell("lists", LISTS.columns, 2, 1));
		// The new row's number is saved as the current list.
		assertEquals(2, prefs().getInt("list_number", 0));
		assertStarted(a, ActivityMainNavMenu.class);
		assertTrue(a.isFinishing());

		CListsNew b = Robolectric.buildActivity(CListsNew.class).setup().get();
		setText(b, R.id.edlistnew, "Glue");
		// The toolbar save item takes the same path as the button and yields row 3.
		shadowOf(b).clickMenuItem(R.id.menu_lists_create_save);
		idle();
		assertEquals("Glue", cell("lists", LISTS.columns, 3, 2));
		assertEquals(3, prefs().getInt("list_number", 0));
		assertStarted(b, ActivityMainNavMenu.class);
	}

	@Test
	public void listAndJobStampsKeepTheAfternoonHour() {
		TimeZone zone = TimeZone.getDefault();
		// Picks an offset that puts local time at 15:xx. For example, UTC hour 10 gives (39-10)%24
		// = 5, so GMT+5 and 15:00. UTC hour 0 gives 15, which is over 14 and becomes -9, so 0-9
		// lands at 15:00 the day before.
		int offset = (39 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24;
		// Offsets over +14 are shifted down by 24, which keeps every zone between GMT-9 and
		// GMT+14.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
		try {
			CListsNew n = Robolectric.buildActivity(CListsNew.class).setup().get();
			setText(n, R.id.edlistnew, "Nails");
			n.findViewById(R.id.bsavelist).performClick();
			// Opening the list and pressing back saves it again, so the second stamp cell also
			// gets written.
			CListsEdit e = Robolectric.buildActivity(CListsEdit.class, listIntent(1)).setup().get();
			e.onBackPressed();
			CJobsNewJob j = Robolectric.buildActivity(CJobsNewJob.class).setup().get();
			setText(j, R.id.edjobsname, "Smith");
			shadowOf(j).clickMenuItem(R.id.menu_jobs_create_save);
			idle();
			for (String stamp : new String[] { cell("lists", LISTS.columns, 1, 3),
					cell("lists", LISTS.columns, 1, 4), jobRow(1)[7] }) {
				// Characters 8 and 10 of a yyyyMMddHHmmss stamp are the hour, which must read 15
				// or later. A 12-hour clock would give 03 and fail.
				assertTrue(stamp, Integer.parseInt(stamp.substring(8, 10)) >= 15);
			}
		} finally {
			// Restores the JVM-wide zone even when an assertion fails, so later tests run in the
			// usual zone.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void listsEditAppendsItemsTogglesPanelAndSavesOnBack() {
		seedList("A");
		seedList("Paint");
		seedItem("Nail", "2in");
		seedItem("Screw", "3in");
		CListsEdit a = Robolectric.buildActivity(CListsEdit.class, listIntent(2)).setup().get();
		idle();
		assertEquals("Paint", text(a, R.id.ed_lists_edit));
		// In this screen the item panel starts with its height at 0, edlistedit is hidden and the
		// job-type spinner takes no height.
		assertFalse(a.findViewById(R.id.edlistedit).isShown());
		assertEquals(0, a.findViewById(R.id.spinjobtype).getHeight());
		setText(a, R.id.ed_lists_edit, "Paint\nTape");
		// Each click steps to the next item, so two clicks show item #2, Screw.
		a.findViewById(R.id.blistsitemsadd).performClick();
		a.findViewById(R.id.blistsitemsadd).performClick();
		assertEquals("Add Item #2", text(a, R.id.blistsitemsadditem));
		assertEquals("Name: Screw\nDesc: 3in", text(a, R.id.tvlistitemname));
		a.findViewById(R.id.blistsitemsadditem).performClick();
		// Adding appends "name - desc" on a new line below the existing text.
		assertEquals("Paint\nTape\nScrew - 3in", text(a, R.id.ed_lists_edit));

		ViewGroup.LayoutParams hidden = a.findViewById(R.id.lladditem).getLayoutParams();
		assertEquals(0, hidden.height);
		shadowOf(a).clickMenuItem(R.id.menu_lists_add_item);
		// The menu item toggles the panel between height 0 and WRAP_CONTENT.
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, a.findViewById(R.id.lladditem).getLayoutParams().height);
		shadowOf(a).clickMenuItem(R.id.menu_lists_add_item);
		assertEquals(0, a.findViewById(R.id.lladditem).getLayoutParams().height);

		// Back saves the edited text into row 2, leaves row 1 alone and starts the main menu.
		a.onBackPressed();
		idle();
		assertEquals("Paint\nTape\nScrew - 3in", cell("lists", LISTS.columns, 2, 2));
		assertEquals("A", cell("lists", LISTS.columns, 1, 2));
		assertEquals(2, count("lists"));
		assertStarted(a, ActivityMainNavMenu.class);
		assertTrue(a.isFinishing());
	}

	@Test
	public void listsEditOnAMissingListSavesANewListOnBack() {
		seedList("A");
		// List 2 does not exist, so saving on back inserts a new row instead of updating one.
		CListsEdit a = Robolectric.buildActivity(CListsEdit.class, listIntent(2)).setup().get();
		setText(a, R.id.ed_lists_edit, "Tape");
		a.onBackPressed();
		idle();
		assertEquals("A", cell("lists", LISTS.columns, 1, 2));
		assertEquals("Tape", cell("lists", LISTS.columns, 2, 2));
	}

	@Test
	public void listAppendTreatsDotAsEmpty() {
		seedList("A");
		seedItem("Nail", "2in");
		CListsEdit a = Robolectric.buildActivity(CListsEdit.class, listIntent(1)).setup().get();
		// Pairs of text before and expected text after. A lone "." counts as empty, like "", so
		// the item replaces it. Any other text, even "..", gets the item on a new line.
		for (String[] c : new String[][] { { ".", "Nail - 2in" }, { "", "Nail - 2in" },
				{ "Tape", "Tape\nNail - 2in" }, { "..", "..\nNail - 2in" } }) {
			setText(a, R.id.ed_lists_edit, c[0]);
			a.findViewById(R.id.blistsitemsadditem).performClick();
			assertEquals(c[1], text(a, R.id.ed_lists_edit));
		}
	}

	@Test
	public void jobsNewJobSavesJobWithPickedList() {
		seedList("Lumber");
		seedList("Wire\nBox");
		seedJob("Old", "1");
		CJobsNewJob a = Robolectric.buildActivity(CJobsNewJob.class).setup().get();
		assertEquals("Lumber", text(a, R.id.tvalltext));
		// The up button moves from list 1 to list 2 and shows that list's number.
		a.findViewById(R.id.bjobsnewjobitemup).performClick();
		assertEquals("Wire\nBox", text(a, R.id.tvalltext));
		assertEquals("2", text(a, R.id.tvjobsnewjoblistnumber));
		// Leading and trailing spaces are expected to be trimmed in the saved name.
		setText(a, R.id.edjobsname, " Smith ");
		setText(a, R.id.edjobsaddress, "1 Main St");
		setText(a, R.id.edjobsphone, "555-0100");
		setText(a, R.id.edjobnumber, "J7");
		setText(a, R.id.ed_job_create_job_notes, "gate code 9");
		shadowOf(a).clickMenuItem(R.id.menu_jobs_create_save);
		idle();
		String[] row = jobRow(2);
		assertEquals("Smith", row[1]);
		assertEquals("1 Main St", row[2]);
		// The job row holds the picked list number in field 3 and the notes in field 9.
		assertEquals("2", row[3]);
		assertEquals("555-0100", row[4]);
		assertEquals("J7", row[5]);
		assertEquals("gate code 9", row[9]);
		// The new job, row 2 after the seeded job, becomes the current job.
		assertEquals(2, prefs().getInt("job_number", 0));
		assertStarted(a, ActivityMainNavMenu.class);
		assertTrue(a.isFinishing());
	}

	private String[] jobRow(int id) {
		DB db = db();
		String[] row = db.getJob(id);
		db.close();
		return row;
	}

	@Test
	public void jobsEditUpdatesCurrentJobAndItsList() {
		seedList("Lumber");
		seedList("Wire");
		seedJob("A", "1");
		seedJob("B", "1");
		prefs().edit().putInt("job_number", 2).commit();
		CJobsEdit a = Robolectric.buildActivity(CJobsEdit.class).setup().get();
		assertEquals("B", text(a, R.id.edjobsname));
		assertEquals("B St", text(a, R.id.edjobsaddress));
		assertEquals("J-B", text(a, R.id.edjobsnumber));
		assertEquals("Lumber", text(a, R.id.tv_jobs_linked_list));
		// This button steps the linked list from Lumber (1) to Wire (2), which field 3 checks
		// below.
		a.findViewById(R.id.b_jobs_list_edit_add).performClick();
		assertEquals("Wire", text(a, R.id.tv_jobs_linked_list));
		// A name with an apostrophe must come back unchanged from the update.
		setText(a, R.id.edjobsname, "O'Neil");
		setText(a, R.id.edjobsphone, "555-0199");
		setText(a, R.id.ed_job_edit_list_contents, "back door");
		shadowOf(a).clickMenuItem(R.id.menu_jobs_edit_save);
		idle();
		String[] row = jobRow(2);
		assertEquals("O'Neil", row[1]);
		assertEquals("2", row[3]);
		assertEquals("555-0199", row[4]);
		assertEquals("back door", row[9]);
		// The other job is left unchanged, and no row is added.
		assertEquals("A", jobRow(1)[1]);
		assertEquals(2, count("jobs"));
		assertStarted(a, ActivityMainNavMenu.class);
		assertTrue(a.isFinishing());
	}

	@Test
	public void savingMissingRowInsertsInsteadOfUpdating() {
		// List 3 asked for on an empty table becomes row 1 when saved.
		CListsEdit l = Robolectric.buildActivity(CListsEdit.class, listIntent(3)).setup().get();
		setText(l, R.id.ed_lists_edit, "Fresh list");
		l.onBackPressed();
		idle();
		assertEquals(1, count("lists"));
		assertEquals("Fresh list", cell("lists", LISTS.columns, 1, 2));

		seedJob("A", "1");
		// Job 5 is missing, so the edit screen opens with empty notes. Saving inserts row 2 and
		// makes 2 the current job.
		prefs().edit().putInt("job_number", 5).commit();
		CJobsEdit j = Robolectric.buildActivity(CJobsEdit.class).setup().get();
		assertEquals("", text(j, R.id.ed_job_edit_list_contents));
		setText(j, R.id.edjobsname, "New one");
		shadowOf(j).clickMenuItem(R.id.menu_jobs_edit_save);
		idle();
		assertEquals(2, count("jobs"));
		assertEquals("New one", jobRow(2)[1]);
		assertEquals("", jobRow(2)[9]);
		assertEquals("A", jobRow(1)[1]);
		assertEquals(2, prefs().getInt("job_number", 0));
	}

	@Test
	public void jobsFirstRunSeedsOneJobThroughAddJob() {
		// With no jobs, CJobs creates one job, sets "jobcreated", and the job's field 6 is "1".
		// Pausing lets that state settle before the checks.
		Robolectric.buildActivity(CJobs.class).setup().pause();
		assertEquals(1, count("jobs"));
		assertTrue(prefs().getBoolean("jobcreated", false));
		assertEquals("1", jobRow(1)[6]);
		// A second launch sees "jobcreated" and adds no second job.
		Robolectric.buildActivity(CJobs.class).setup();
		assertEquals(1, count("jobs"));
	}

	@Test
	public void jobsViewerStepsSharesEditsAndOpensList() {
		seedList("Lumber");
		seedList("Wire\nBox");
		seedJob("A", "1");
		seedJob("B", "2");
		CJobs a = Robolectric.buildActivity(CJobs.class).setup().get();
		assertEquals("Job: 1", a.getTitle().toString());
		assertEquals("A", text(a, R.id.tv_jobs_job_name));
		assertEquals("List #1\nLumber", text(a, R.id.tvalltext));
		a.findViewById(R.id.b_jobs_job_add).performClick();
		assertEquals("Job: 2", a.getTitle().toString());
		assertEquals("B", text(a, R.id.tv_jobs_job_name));
		assertEquals("B St", text(a, R.id.tv_jobs_address));
		// The job number is shown with a dot on each side.
		assertEquals(".J-B.", text(a, R.id.tv_jobs_job_number));
		assertEquals("List #2\nWire\nBox", text(a, R.id.tvalltext));

		shadowOf(a).clickMenuItem(R.id.menu_jobs_share);
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Job #2", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share subject is "Job #n" and the body is the list number, a dot and a space, then
		// the list text.
		assertEquals("2. Wire\nBox", share.getStringExtra(Intent.EXTRA_TEXT));

		// A long click on the list opens CListsEdit on the current job's list and finishes this
		// screen. Starting that intent shows list 2's text.
		a.findViewById(R.id.tvalltext).performLongClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(CListsEdit.class.getName(), edit.getComponent().getClassName());
		assertTrue(a.isFinishing());
		CListsEdit list = Robolectric.buildActivity(CListsEdit.class, edit).setup().get();
		assertEquals("Wire\nBox", text(list, R.id.ed_lists_edit));

		shadowOf(a).clickMenuItem(R.id.menu_jobs_edit);
		assertStarted(a, CJobsEdit.class);
		shadowOf(a).clickMenuItem(R.id.menu_jobs_new);
		assertStarted(a, CJobsNewJob.class);
	}

	@Test
	public void jobsListNumberStoresPickedListOnLegacyJob() {
		// The legacy helpers store the list text in the eighth argument and each job's list number
		// in the fourth.
		dbLists lists = new dbLists(ctx).open();
		lists.createEntry("", "", "", "", "", "", "", "Lumber", "", "", "");
		lists.createEntry("", "", "", "", "", "", "", "Wire", "", "", "");
		lists.close();
		dbJobs jobs = new dbJobs(ctx).open();
		jobs.createEntry("A", "1 Main", "", "1", "", "", "", "", "", "", "", "");
		jobs.createEntry("B", "2 Oak", "", "1", "", "", "", "", "", "", "", "");
		jobs.close();
		prefs().edit().putInt("job_number", 2).commit();
		Intent intent = new Intent(ctx, CJobsListNumber.class);
		CJobsListNumber a = Robolectric.buildActivity(CJobsListNumber.class, intent).setup().get();
		assertEquals("B", text(a, R.id.edjobsname));
		assertEquals("Lumber", text(a, R.id.tvalltext));
		a.findViewById(R.id.bjobsnewjobitemup).performClick();
		a.findViewById(R.id.bjobsnewjobitemup).performClick();
		// Two clicks of the up button with only two lists end on list 2.
		assertEquals("List 2", text(a, R.id.bjobslists));
		assertEquals("Wire", text(a, R.id.tvalltext));
		// The update writes the shown list number onto the current job, 2, leaves job 1 on list 1,
		// and returns to CJobs.
		a.findViewById(R.id.bjobsupdatelist).performClick();
		idle();
		jobs = new dbJobs(ctx).open();
		assertEquals("2", jobs.getJobListNumber(2));
		assertEquals("1", jobs.getJobListNumber(1));
		jobs.close();
		assertStarted(a, CJobs.class);
		assertTrue(a.isFinishing());
	}
}
