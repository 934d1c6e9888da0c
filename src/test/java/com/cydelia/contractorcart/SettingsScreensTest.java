/*
 * Robolectric drives the new-style settings and item-view screens, checking what they show and
 * which preferences they write. Helpers build each activity with an explicit component intent and
 * drain the main looper, so posted work has run before the asserts. The preference screen is
 * reached the way a user reaches it, from the main menu's settings item. Settings are read back
 * from the default shared preferences only after the controller is paused, because the screens
 * store their choices when they are left.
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
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import legacy.dbItems;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The screens write to this same default preferences store. Robolectric gives each test a
	 * fresh application, so values set in one test do not carry into the next.
	 */
	private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The explicit class name gives the built activity a component, as a real start would. Setup
	 * runs create, start and resume, and idle then runs anything those steps posted.
	 */
	private static <T extends Activity> ActivityController<T> open(Class<T> type) {
		ActivityController<T> c = Robolectric.buildActivity(type, new Intent().setClassName(
				"com.cydelia.contractorcart", type.getName())).setup();
		idle();
		return c;
	}

	/**
	 * This reads and consumes the next intent the activity started, so each call sees a later
	 * start.
	 */
	private static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * The helper follows the intent the main menu actually fires rather than building CPreference
	 * directly, so a change in the settings item's target fails here.
	 */
	private ActivityController<CPreference> preferenceFromMainMenu() {
		ActivityMainNavMenu main = open(ActivityMainNavMenu.class).get();
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CPreference.class.getName(), next.getComponent().getClassName());
		ActivityController<CPreference> pref = Robolectric.buildActivity(CPreference.class, next).setup();
		idle();
		return pref;
	}

	@Test
	public void viewItemsShowsAllOrThoseOfThePickedJobType() {
		// Rows go in through the legacy dbItems helper, and the fifth argument is the job type the
		// view filters on.
		dbItems items = new dbItems(context);
		items.open();
		items.createEntry("Sheetrock", "s", "4x8", "1", "Drywall", "1", "1", "", "", "", "");
		items.createEntry("Pipe", "s", "copper", "1", "Plumbing", "5", "1", "", "", "", "");
		items.close();

		CViewItems view = open(CViewItems.class).get();
		TextView text = view.findViewById(R.id.tvalltext);
		assertTrue(text.getText().toString().contains("Sheetrock"));
		assertTrue(text.getText().toString().contains("Pipe"));

		((Spinner) view.findViewById(R.id.spinviewitems)).setSelection(5);
		// Spinner position 5 picks Plumbing, as the asserts show. The listener runs on the looper,
		// so the looper must be idled before the text is read; after that only Pipe remains, shown
		// as name, dash, job type.
		idle();
		assertTrue(text.getText().toString().contains("Pipe - Plumbing"));
		assertFalse(text.getText().toString().contains("Sheetrock"));
	}

	@Test
	public void preferenceStoresSettingsOnLeavingAndOpensUpgradeAndMain() {
		ActivityController<CPreference> c = preferenceFromMainMenu();
		CPreference pref = c.get();
		((SeekBar) pref.findViewById(R.id.seekBar1)).setProgress(40);
		// The label tracks the bar: progress 40 shows size 54, so the shown size is progress plus
		// 14, while the stored value stays the raw 40.
		assertEquals("this is text size 54", ((TextView) pref.findViewById(R.id.tvtextsize)).getText().toString());
		pref.findViewById(R.id.check_hints).performClick();
		pref.findViewById(R.id.check_legacy_access).performClick();

		pref.findViewById(R.id.bupgrade).performClick();
		Intent store = shadowOf(pref).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details"));
		// The upgrade link opens the store page but leaves the settings screen running.
		assertFalse(pref.isFinishing());

		pref.onBackPressed();
		assertEquals(ActivityMainNavMenu.class.getName(), started(pref));
		assertTrue(pref.isFinishing());
		// Pausing is what writes the settings. Text size is stored under text_size, and hints and
		// legacy_access are the two checkboxes clicked above.
		c.pause();
		assertEquals(40, sp.getInt("text_size", -1));
		assertTrue(sp.getBoolean("hints", false));
		assertTrue(sp.getBoolean("legacy_access", false));
	}

	@Test
	public void instructionsFromPreferenceLoadTheManualPageAndBackGoesToMain() {
		CPreference pref = preferenceFromMainMenu().get();
		pref.findViewById(R.id.binstructions).performClick();
		Intent next = shadowOf(pref).getNextStartedActivity();
		assertEquals(CUserManual.class.getName(), next.getComponent().getClassName());
		assertTrue(pref.isFinishing());

		CUserManual manual = Robolectric.buildActivity(CUserManual.class, next).setup().get();
		WebView wv = manual.findViewById(R.id.wv);
		// The manual page URL is the V base URL plus instructions.php. Back from the manual goes
		// to the main menu, since settings has already finished.
		assertEquals(new V().baseurl + "instructions.php", shadowOf(wv).getLastLoadedUrl());
		manual.onBackPressed();
		assertEquals(ActivityMainNavMenu.class.getName(), started(manual));
		assertTrue(manual.isFinishing());
	}

	@Test
	public void jobsSettingsStoreTheDisplayChoicesOnLeaving() {
		ActivityController<PrefSettingsJobs> c = open(PrefSettingsJobs.class);
		PrefSettingsJobs jobs = c.get();
		CheckBox phone = jobs.findViewById(R.id.cbshowphone);
		// Show-phone starts checked when nothing is stored.
		assertTrue(phone.isChecked());
		phone.performClick();
		jobs.findViewById(R.id.cbsdcardjobs).performClick();
		c.pause();

		assertFalse(sp.getBoolean("showphone", true));
		assertTrue(sp.getBoolean("sdcardjobs", false));
		// Address and job number were never touched yet read true, so leaving writes every
		// checkbox's state, not only the changed ones.
		assertTrue(sp.getBoolean("showaddress", false));
		assertTrue(sp.getBoolean("showjobnumber", false));
		assertTrue(((CheckBox) open(PrefSettingsJobs.class).get().findViewById(R.id.cbsdcardjobs)).isChecked());
	}

	@Test
	public void listSettingsStoreHintsSdCardAndAddItemModeOnLeaving() {
		ActivityController<PrefSettingsList> c = open(PrefSettingsList.class);
		PrefSettingsList list = c.get();
		// With no stored choice the second add-item radio is selected, and picking the first one
		// stores 1.
		assertTrue(((RadioButton) list.findViewById(R.id.radio2)).isChecked());
		list.findViewById(R.id.radio1).performClick();
		list.findViewById(R.id.cbhints).performClick();
		list.findViewById(R.id.cbsdcardlists).performClick();
		c.pause();

		assertEquals(1, sp.getInt("additem", -1));
		assertTrue(sp.getBoolean("hints", false));
		assertTrue(sp.getBoolean("sdcardlists", false));
		ActivityController<PrefSettingsList> reopened = open(PrefSettingsList.class);
		PrefSettingsList again = reopened.get();
		assertTrue(((RadioButton) again.findViewById(R.id.radio1)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.cbhints)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.cbsdcardlists)).isChecked());
		// Pausing the reopened screen writes the loaded states back unchanged, so sdcardlists
		// stays true.
		reopened.pause();
		assertTrue(sp.getBoolean("sdcardlists", false));
	}

	@Test
	public void textSizeSavedOnLeavingIsShownOnReopening() {
		for (Class<? extends Activity> type : new Class[] {PrefSettingsJobs.class, PrefSettingsList.class}) {
			ActivityController<? extends Activity> c = open(type);
			((SeekBar) c.get().findViewById(R.id.seekBar1)).setProgress(20);
			// Both screens share the same bar and label: progress 20 is saved, restored on
			// reopening and shown as size 34.
			c.pause();

			Activity again = open(type).get();
			assertEquals(type.getSimpleName(), 20, ((SeekBar) again.findViewById(R.id.seekBar1)).getProgress());
			assertTrue(type.getSimpleName(),
					((TextView) again.findViewById(R.id.tvtextsize)).getText().toString().endsWith("size 34"));
		}
	}
}
