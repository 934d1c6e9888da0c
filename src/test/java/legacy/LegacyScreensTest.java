/*
 * Robolectric walks the legacy list, item and job screens as a user would: the home screen, a tab,
 * then the edit and new screens they open, checking what each shows and what reaches the legacy
 * stores. Rows are seeded through the legacy helpers. tab and next from LegacyHomeTest carry
 * control from screen to screen, pausing each screen that is left. click drains the main looper
 * after each tap, because titles and texts update through posted work.
 */
package legacy;

import static legacy.LegacyHomeTest.context;
import static legacy.LegacyHomeTest.home;
import static legacy.LegacyHomeTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydelia.contractorcart.R;

import data.DB;
import data.ITEMS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

	private static void addLists(String... texts) {
		dbLists lists = new dbLists(context()).open();
		// The list text is the eighth argument, and the rest stay empty.
		for (String t : texts) lists.createEntry("", "", "", "", "", "", "", t, "", "", "");
		lists.close();
	}

	private static void addItem(String name, String desc, String type) {
		dbItems items = new dbItems(context()).open();
		// Name, description and job type go in the first, third and fifth places.
		items.createEntry(name, "", desc, "", type, "", "", "", "", "", "");
		items.close();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Running posted work after the tap lets titles and texts update before they are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> ActivityController<T> tab(int id, Class<T> screen) {
		ActivityController<ActivityMainLegacy> h = home();
		click(h.get(), id);
		return next(h, screen);
	}

	@Test
	public void listsStepUpAndDownEditOnLongPressBackHome() {
		addLists("one", "two");
		ActivityController<CListsLegacy> c = tab(R.id.b_legacy_lists_tab, CListsLegacy.class);
		CListsLegacy a = c.get();
		// The lists screen opens on list 1, and two up-steps end on list 2, the last one, which
		// the title also shows.
		assertEquals("one", text(a, R.id.tv_lists_contents));
		click(a, R.id.b_lists_up);
		click(a, R.id.b_lists_up);
		assertEquals("Legacy List: 2", a.getTitle().toString());
		assertEquals("two", text(a, R.id.tv_lists_contents));

		a.findViewById(R.id.tv_lists_contents).performLongClick();
		// A long press on the text opens the editor on the shown list, passed in the list_number
		// extra.
		assertEquals(2, next(c, CListsEditLegacy.class).get().getIntent().getIntExtra("list_number", 0));

		c = tab(R.id.b_legacy_lists_tab, CListsLegacy.class);
		// Back from the lists screen returns home.
		c.get().onBackPressed();
		next(c, ActivityMainLegacy.class);
	}

	@Test
	public void listEditAddsItemsByNumberAndByJobTypeAndBackSaves() {
		addLists("one", "old");
		DB db = new DB(context()).open();
		// Each item goes into both the new items table and the legacy store, and the first item's
		// job type is a blank.
		String[][] items = {{"Nails", "box", " "}, {"Wire", "12 ga", "Electrical"}, {"Screws", "tin", "Drywall"}};
		for (String[] it : items) {
			ITEMS item = new ITEMS();
			item.setName(it[0]);
			item.setDesc(it[1]);
			db.insert("items", ITEMS.columns, item.getArray());
			addItem(it[0], it[1], it[2]);
		}
		db.close();
		// Add-item mode 2 shows edlistedit rather than ed_lists_edit and gives the job type
		// spinner a height.
		LegacyHomeTest.prefs().edit().putInt("additem", 2).commit();
		ActivityController<CListsLegacy> lists = tab(R.id.b_legacy_lists_tab, CListsLegacy.class);
		click(lists.get(), R.id.b_lists_up);
		shadowOf(lists.get()).clickMenuItem(R.id.menu_lists_edit);
		// Editing from the lists screen opens list 2, the list stepped to.
		ActivityController<CListsEditLegacy> c = next(lists, CListsEditLegacy.class);
		CListsEditLegacy a = c.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("List 2", a.getTitle().toString());
		assertEquals("old", text(a, R.id.edlistedit));
		assertFalse(a.findViewById(R.id.ed_lists_edit).isShown());
		assertTrue(a.findViewById(R.id.edlistedit).isShown());
		assertTrue(a.findViewById(R.id.spinjobtype).getHeight() > 0);
		((TextView) a.findViewById(R.id.edlistedit)).setText("old\nTape");

		// One tap on blistsitemsadd and one on blistsitemsadditem append item 2, Wire; Nails, item
		// 1, is not appended.
		click(a, R.id.blistsitemsadd);
		click(a, R.id.blistsitemsadditem);
		((Spinner) a.findViewById(R.id.spinjobtype)).setSelection(1);
		// Choosing spinner position 1 moves the add button to item 3, the Drywall item, and its
		// click appends Screws.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Add Item #3", text(a, R.id.blistsitemsadditem));
		click(a, R.id.blistsitemsadditem);
		assertEquals("old\nTape\nWire - 12 ga\nScrews - tin", text(a, R.id.edlistedit));

		// Back saves the text to list 2 and leaves list 1 as it was.
		a.onBackPressed();
		next(c, CListsLegacy.class);
		dbLists saved = new dbLists(context()).open();
		assertEquals("old\nTape\nWire - 12 ga\nScrews - tin", saved.getRow1(2));
		assertEquals("one", saved.getRow1(1));
		saved.close();
	}

	@Test
	public void listEditOnAMissingListSavesANewListNotOverAnother() {
		addLists("paint", "tile list");
		ActivityController<CJobsLegacy> jobs = tab(R.id.b_legacy_jobs_tab, CJobsLegacy.class);
		dbJobs j = new dbJobs(context()).open();
		// The jobs screen is already open, so this job goes in as job 2 and names list 3, which
		// does not exist.
		j.createEntry("Deck", "", "", "3", "", "", "", "", "", "", "", "");
		j.close();
		click(jobs.get(), R.id.b_jobs_job_add);
		jobs.get().findViewById(R.id.tv_jobs_list).performLongClick();
		// A long press on the job's list opens the editor on that missing list.
		ActivityController<CListsEditLegacy> c = next(jobs, CListsEditLegacy.class);
		((TextView) c.get().findViewById(R.id.edlistedit)).setText("boards");
		c.get().onBackPressed();

		next(c, CListsLegacy.class);
		dbLists saved = new dbLists(context()).open();
		assertEquals("paint", saved.getRow1(1));
		// Saving writes "boards" as list 3 rather than over list 1 or 2.
		assertEquals("boards", saved.getRow1(3));
		saved.close();
	}

	@Test
	public void itemsSeedOneStepThroughAndOpenTheirScreens() {
		ActivityController<CItemsLegacy> c = tab(R.id.b_legacy_items_tab, CItemsLegacy.class);
		CItemsLegacy a = c.get();
		dbItems db = new dbItems(context()).open();
		// Opening the items screen leaves exactly one item in the store, so Wire becomes item 2.
		assertEquals(1, db.length());
		db.close();
		addItem("Wire", "12 ga", "Electrical");

		click(a, R.id.bitemeditadd);
		click(a, R.id.bitemeditadd);
		// Two steps end on item 2, the last one.
		assertEquals("Item: 2", a.getTitle().toString());
		assertEquals("Wire", text(a, R.id.edname));
		assertEquals("Electrical", text(a, R.id.tv_job_type));

		shadowOf(a).clickMenuItem(R.id.menu_items_share);
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share text puts name and description on two lines, the second starting with a space.
		assertEquals("Item: Wire\n Description: 12 ga", share.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(a).clickMenuItem(R.id.menu_items_new);
		assertEquals(CItemsNewLegacy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		shadowOf(a).clickMenuItem(R.id.menu_items_edit);
		assertEquals(CItemsEditLegacy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Tapping the job type also opens the editor on the shown item.
		click(a, R.id.tv_job_type);
		assertEquals("Wire", text(next(c, CItemsEditLegacy.class).get(), R.id.ed_items_name));
	}

	@Test
	public void newItemIsSavedWithItsJobType() {
		ActivityController<CItemsLegacy> items = tab(R.id.b_legacy_items_tab, CItemsLegacy.class);
		shadowOf(items.get()).clickMenuItem(R.id.menu_items_new);
		ActivityController<CItemsNewLegacy> c = next(items, CItemsNewLegacy.class);
		CItemsNewLegacy a = c.get();
		((EditText) a.findViewById(R.id.ed_items_name)).setText("Grout");
		((EditText) a.findViewById(R.id.ed_items_desc)).setText("white");
		((Spinner) a.findViewById(R.id.spinitemjobtype)).setSelection(7);
		// Spinner position 7 saves Tile as the job type. Saving returns to the items screen, where
		// one step shows the new item after the seeded one.
		click(a, R.id.b_items_save);

		CItemsLegacy back = next(c, CItemsLegacy.class).get();
		click(back, R.id.bitemeditadd);
		assertEquals("Grout", text(back, R.id.edname));
		assertEquals("white", text(back, R.id.editemsdesc));
		assertEquals("Tile", text(back, R.id.tv_job_type));
	}

	@Test
	public void editItemUpdatesTheShownItem() {
		ActivityController<CItemsLegacy> items = tab(R.id.b_legacy_items_tab, CItemsLegacy.class);
		addItem("Wire", "12 ga", "Electrical");
		click(items.get(), R.id.bitemeditadd);
		shadowOf(items.get()).clickMenuItem(R.id.menu_items_edit);
		ActivityController<CItemsEditLegacy> c = next(items, CItemsEditLegacy.class);
		CItemsEditLegacy a = c.get();
		// The editor opens with the spinner on the item's job type, Electrical at position 2.
		assertEquals(2, ((Spinner) a.findViewById(R.id.spinjobtype)).getSelectedItemPosition());
		((EditText) a.findViewById(R.id.ed_items_name)).setText(" Cable ");
		((Spinner) a.findViewById(R.id.spinjobtype)).setSelection(3);
		// After the update the shown name has lost its surrounding spaces, and position 3 becomes
		// Flooring.
		click(a, R.id.b_items_edit_update);

		assertEquals("updated", ShadowToast.getTextOfLatestToast());
		CItemsLegacy back = next(c, CItemsLegacy.class).get();
		// Returning keeps item 2 on screen.
		assertEquals("Item: 2", back.getTitle().toString());
		assertEquals("Cable", text(back, R.id.edname));
		assertEquals("Flooring", text(back, R.id.tv_job_type));
	}

	@Test
	public void editItemPastTheLastItemLoadsAndKeepsTheItemItStepsBackTo() {
		// Stored item number 4 points past the two items that will exist.
		LegacyHomeTest.prefs().edit().putInt("itemnumber", 4).commit();
		ActivityController<CItemsLegacy> items = tab(R.id.b_legacy_items_tab, CItemsLegacy.class);
		addItem("Wire", "12 ga", "Electrical");
		shadowOf(items.get()).clickMenuItem(R.id.menu_items_edit);
		ActivityController<CItemsEditLegacy> c = next(items, CItemsEditLegacy.class);
		CItemsEditLegacy a = c.get();
		// The editor steps back to item 2, the last one, and shows it. The update then keeps its
		// name and job type.
		assertEquals("Legacy Item: 2", a.getSupportActionBar().getTitle().toString());
		assertEquals("Wire", text(a, R.id.ed_items_name));
		click(a, R.id.b_items_edit_update);

		dbItems db = new dbItems(context()).open();
		assertEquals("Wire", db.getItemName(2));
		assertEquals("Electrical", db.getJobType(2));
		db.close();
	}

	@Test
	public void jobsSeedOneStepWithTheirListShareAndEditTheList() {
		addLists("paint", "tile list");
		ActivityController<CJobsLegacy> c = tab(R.id.b_legacy_jobs_tab, CJobsLegacy.class);
		CJobsLegacy a = c.get();
		// With no jobs stored, the jobs screen still shows job 1, linked to list 1.
		assertEquals("Legacy Job: 1", a.getTitle().toString());
		assertEquals("List #1\npaint", text(a, R.id.tv_jobs_list));
		dbJobs jobs = new dbJobs(context()).open();
		jobs.createEntry("Bath", "Elm St", "", "2", "555-0100", "J-7", "", "", "", "", "", "");
		jobs.close();

		click(a, R.id.b_jobs_job_add);
		click(a, R.id.b_jobs_job_add);
		assertEquals("Legacy Job: 2", a.getTitle().toString());
		assertEquals("Bath", text(a, R.id.tv_jobs_job_name));
		assertEquals("555-0100", text(a, R.id.tv_jobs_phone));
		assertEquals("J-7", text(a, R.id.tv_jobs_job_number));
		// Job 2 names list 2, shown with its number and its text.
		assertEquals("List #2\ntile list", text(a, R.id.tv_jobs_list));

		shadowOf(a).clickMenuItem(R.id.menu_jobs_share);
		// Share sends the list number and its text.
		assertEquals("2. tile list", shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		a.findViewById(R.id.tv_jobs_list).performLongClick();
		assertEquals("List 2", next(c, CListsEditLegacy.class).get().getTitle().toString());
		// A long press opens the editor on the job's list and stores listnumber 2.
		assertEquals(2, LegacyHomeTest.prefs().getInt("listnumber", 0));
	}

	@Test
	public void jobEditSavesFieldsAndList() {
		addLists("paint", "tile list");
		ActivityController<CJobsLegacy> jobs = tab(R.id.b_legacy_jobs_tab, CJobsLegacy.class);
		shadowOf(jobs.get()).clickMenuItem(R.id.menu_jobs_edit);
		ActivityController<CJobsEditLegacy> c = next(jobs, CJobsEditLegacy.class);
		CJobsEditLegacy a = c.get();
		// The editor shows the text of the job's linked list, list 1.
		assertEquals("paint", text(a, R.id.tv_jobs_linked_list));
		((EditText) a.findViewById(R.id.edjobsname)).setText("Kitchen");
		((EditText) a.findViewById(R.id.edjobsphone)).setText("555-0199");
		click(a, R.id.b_jobs_list_edit_add);
		// Two list steps move the link to list 2, as the title shows.
		click(a, R.id.b_jobs_list_edit_add);
		assertEquals("Legacy Job: 1 List: 2", a.getTitle().toString());
		// Save writes the fields and the link, then returns to the jobs screen, which shows them.
		a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_jobs_edit_save));

		CJobsLegacy back = next(c, CJobsLegacy.class).get();
		assertEquals("Kitchen", text(back, R.id.tv_jobs_job_name));
		assertEquals("555-0199", text(back, R.id.tv_jobs_phone));
		assertEquals("List #2\ntile list", text(back, R.id.tv_jobs_list));
	}

	@Test
	public void viewItemsShowsAllOrOneJobType() {
		addItem("Wire", "12 ga", "Electrical");
		addItem("Screws", "tin", "Drywall");
		CViewItemsLegacy a = Robolectric.buildActivity(CViewItemsLegacy.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// All items are shown, numbered, with name, job type and description.
		assertEquals("1. Wire - Electrical\n12 ga\n2. Screws - Drywall\ntin\n", text(a, R.id.tvalltext));
		((Spinner) a.findViewById(R.id.spinviewitems)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Position 1 keeps only the Drywall item; the filtered view keeps the item's own number
		// and labels the description.
		assertEquals("2. Screws - Drywall\nDescription - tin\n", text(a, R.id.tvalltext));
	}
}
