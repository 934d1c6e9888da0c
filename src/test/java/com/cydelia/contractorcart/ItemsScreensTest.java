/*
 * Robolectric tests for the activity-based item screens, CItemsNew and CItemsEdit. They seed rows
 * through ITEMS and DB, drive the forms, then read single cells back through DB.getTableRowColumn
 * using the fixed ITEMS.columns indexes: 1 name, 2 description, 3 store, 5 job_type. The current
 * item reaches CItemsEdit through the "item_number" preference. The job-type spinner tests pin
 * down how spinner positions map to stored strings, in both directions.
 */
package com.cydelia.contractorcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import data.DB;
import data.ITEMS;
import legacy.CItemsLegacy;

@RunWith(RobolectricTestRunner.class)
public class ItemsScreensTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Fields left unset keep the single-space defaults from the ITEMS constructor, and id stays 0.
	 */
	private void seedItem(String name, String desc, String store, String jobType) {
		ITEMS item = new ITEMS();
		item.setName(name);
		item.setDesc(desc);
		item.setStore(store);
		item.setJob_type(jobType);
		DB db = new DB(ctx).open();
		db.insert("items", ITEMS.columns, item.getArray());
		db.close();
	}

	/**
	 * Rows are numbered from 1 here. Row 1 is the first inserted item, and the column is an index
	 * into ITEMS.columns.
	 */
	private String cell(int row, int column) {
		DB db = new DB(ctx).open();
		String value = db.getTableRowColumn("items", ITEMS.columns, row, column);
		db.close();
		return value;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Fails when the view is hidden, so typing can never reach a field the user could not see.
	 */
	private static void setText(Activity a, int id, String text) {
		assertTrue("shown " + id, a.findViewById(id).isShown());
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Also asserts that the screen finished, so every caller checks that the screen leaves once it
	 * starts the next one.
	 */
	private static void assertStarted(Activity a, Class<?> next) {
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(next.getName(), started.getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	/**
	 * This form hides ed_items_name and shows edname plus the job-type spinner, the reverse of
	 * FragmentItemsNew in MainSectionsTest.
	 */
	private CItemsNew saveNewItem(String name, int jobTypePosition) {
		CItemsNew a = Robolectric.buildActivity(CItemsNew.class, new Intent(ctx, CItemsNew.class))
				.setup().get();
		assertFalse(a.findViewById(R.id.ed_items_name).isShown());
		assertTrue(a.findViewById(R.id.spinitemjobtype).isShown());
		setText(a, R.id.edname, name);
		setText(a, R.id.editemsdesc, name + " desc");
		((Spinner) a.findViewById(R.id.spinitemjobtype)).setSelection(jobTypePosition);
		a.findViewById(R.id.b_items_save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * CItemsEdit reads the item to show from the "item_number" preference, which commit writes
	 * before the activity starts.
	 */
	private CItemsEdit openEdit(int itemNumber) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("item_number", itemNumber).commit();
		return Robolectric.buildActivity(CItemsEdit.class, new Intent(ctx, CItemsEdit.class)).setup().get();
	}

	private int jobTypeShown(int itemNumber) {
		return ((Spinner) openEdit(itemNumber).findViewById(R.id.spinjobtype)).getSelectedItemPosition();
	}

	@Test
	public void itemsNewSavesItemAndOpensLegacyItems() {
		CItemsNew a = saveNewItem("Drywall screw", 3);
		assertEquals("Drywall screw", cell(1, 1));
		assertEquals("Drywall screw desc", cell(1, 2));
		// Spinner position 3 is stored as "Flooring".
		assertEquals("Flooring", cell(1, 5));
		assertStarted(a, CItemsLegacy.class);
	}

	@Test
	public void itemsEditUpdatesCurrentItemAndOpensLegacyItems() {
		seedItem("Nail", "2in", "Depot", "Roofing");
		seedItem("Pipe", "1/2in", "Supply", "Plumbing");
		CItemsEdit a = openEdit(2);
		assertEquals("Pipe", text(a, R.id.edname));
		assertEquals("1/2in", text(a, R.id.editemsdesc));
		assertEquals("Supply", text(a, R.id.ed_items_store));
		assertEquals("Plumbing", text(a, R.id.ed_items_job_type));
		// The padding is expected to be trimmed, giving "PEX pipe" below. Fields not retyped, such
		// as the description, keep their old values.
		setText(a, R.id.edname, " PEX pipe ");
		setText(a, R.id.ed_items_store, "Plumb Co");
		setText(a, R.id.ed_items_job_type, "Tile");
		a.findViewById(R.id.b_items_edit_update).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("PEX pipe", cell(2, 1));
		assertEquals("1/2in", cell(2, 2));
		assertEquals("Plumb Co", cell(2, 3));
		assertEquals("Tile", cell(2, 5));
		// Only the edited row changes.
		assertEquals("Nail", cell(1, 1));
		assertEquals("updated", ShadowToast.getTextOfLatestToast());
		assertStarted(a, CItemsLegacy.class);
	}

	@Test
	public void itemsEditOnAMissingItemShowsAndUpdatesThePreviousOne() {
		seedItem("Nail", "2in", "Depot", "Roofing");
		seedItem("Pipe", "1/2in", "Supply", "Plumbing");
		// Item 3 does not exist among two rows, so the screen falls back to the last row, 2. An
		// update then writes to row 2 and inserts nothing.
		CItemsEdit a = openEdit(3);
		assertEquals("Pipe", text(a, R.id.edname));
		a.findViewById(R.id.b_items_edit_update).performClick();
		assertEquals("Pipe", cell(2, 1));
		assertEquals("Supply", cell(2, 3));
	}

	@Test
	public void jobTypeSpinnerMapsPositionsToStoredJobTypes() {
		saveNewItem("a", 0);
		saveNewItem("b", 1);
		saveNewItem("c", 7);
		// Position 0 stores an empty string, 1 stores "Drywall" and 7 stores "Tile".
		assertEquals("", cell(1, 5));
		assertEquals("Drywall", cell(2, 5));
		assertEquals("Tile", cell(3, 5));

		seedItem("d", "d", "s", "Roofing");
		seedItem("e", "e", "s", "roofing");
		// The reverse mapping is case-sensitive: "Roofing" selects position 6, "roofing" matches
		// nothing and gives 0. The empty string of item 1 also gives 0.
		assertEquals(6, jobTypeShown(4));
		assertEquals(0, jobTypeShown(5));
		assertEquals(7, jobTypeShown(3));
		assertEquals(0, jobTypeShown(1));
	}
}
