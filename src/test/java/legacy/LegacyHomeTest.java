/*
 * These Robolectric tests cover the legacy home screen and its settings: the summaries and panels
 * shown, the screens its tabs and menu open, the rate prompt and the links out. The static helpers
 * are also used by LegacyScreensTest to seed jobs, build the home screen and follow a screen
 * change. next pauses the screen being left, as leaving does, before reading the intent it
 * started, and the stored settings are checked only after that.
 */
package legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydelia.contractorcart.ActivityWeb;
import com.cydelia.contractorcart.CJobsNewJob;
import com.cydelia.contractorcart.CListsNew;
import com.cydelia.contractorcart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LegacyHomeTest {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	/**
	 * This adds n identical job rows, and the number of jobs is what decides when the rate prompt
	 * appears.
	 */
	static void addJobs(int n) {
		dbJobs jobs = new dbJobs(context()).open();
		for (int i = 0; i < n; i++) {
			jobs.createEntry("Job", "Main St", "", "1", "555", "J-1", "", "", "", "", "", "");
		}
		jobs.close();
	}

	/** Pauses the screen as leaving it does, checks which screen it started and starts that one. */
	static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> expected) {
		// Posted work is drained first, so a start queued by a click or a dialog button is
		// recorded before the pause.
		shadowOf(Looper.getMainLooper()).idle();
		from.pause();
		Intent started = shadowOf(from.get()).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(expected, started).setup();
	}

	static ActivityController<ActivityMainLegacy> home() {
		return Robolectric.buildActivity(ActivityMainLegacy.class).setup();
	}

	@Test
	public void homeShowsSummariesInThePanelsTheSettingsShow() {
		dbItems items = new dbItems(context()).open();
		items.createEntry("Nails", "", "box of 100", "", "Drywall", "", "", "", "", "", "");
		items.close();
		dbLists lists = new dbLists(context()).open();
		lists.createEntry("", "", "", "", "", "", "", "paint, brushes", "", "", "");
		lists.close();
		addJobs(1);
		// Only the items panel is hidden; jobs and lists stay at their default of shown.
		prefs().edit().putBoolean("showitems", false).commit();

		ActivityMainLegacy a = home().get();

		// Summaries are numbered from 1. Item lines join name and job type with a dash and put the
		// description on the next line, job lines give name then address, and a list line ends
		// with a space before the newline.
		assertEquals("1. Nails - Drywall\nbox of 100\n", ((TextView) a.findViewById(R.id.tvmainitems)).getText().toString());
		assertEquals("1. Job\nMain St\n", ((TextView) a.findViewById(R.id.tvmainjobs)).getText().toString());
		assertEquals("1. paint, brushes \n", ((TextView) a.findViewById(R.id.tvmainlists)).getText().toString());
		// The hidden panel gets height 0, and shown panels get -1, which is MATCH_PARENT.
		assertEquals(0, a.findViewById(R.id.llitems).getLayoutParams().height);
		assertEquals(-1, a.findViewById(R.id.lljobs).getLayoutParams().height);
		assertEquals(-1, a.findViewById(R.id.lllists).getLayoutParams().height);
		// With one job, no rate prompt appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void tabsAndMenuOpenTheLegacyScreens() {
		int[] tabs = {R.id.b_legacy_items_tab, R.id.b_legacy_jobs_tab, R.id.b_legacy_lists_tab};
		Class<?>[] screens = {CItemsLegacy.class, CJobsLegacy.class, CListsLegacy.class};
		for (int i = 0; i < tabs.length; i++) {
			ActivityMainLegacy a = home().get();
			a.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertTrue(a.isFinishing());
		}

		Class<?>[] editors = {CListsEditLegacy.class, CJobsEditLegacy.class};
		Class<?>[] creators = {CListsNew.class, CJobsNewJob.class};
		// appstate decides what edit and new open: 0 goes to the list screens and 1 to the job
		// screens.
		for (int state = 0; state < 2; state++) {
			prefs().edit().putInt("appstate", state).commit();
			ActivityMainLegacy a = home().get();
			shadowOf(a).clickMenuItem(R.id.legacy_menu_activity_main_edit);
			assertEquals(editors[state].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

			// A fresh home screen is built for the new item, since the edit click already started
			// a screen.
			a = home().get();
			a.onOptionsItemSelected(new RoboMenuItem(R.id.legacy_menu_activity_main_new));
			assertEquals(creators[state].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void ratePromptComesAtRateNumberAndLaterPushesItBackTwoJobs() {
		// Nine jobs are one short of the prompt.
		addJobs(9);
		ActivityController<ActivityMainLegacy> c = home();
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		addJobs(1);
		// Pause and resume run the check again, and with ten jobs the prompt shows.
		c.pause().resume();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping Later stores 12 as the new count at which the prompt returns.
		assertEquals(12, prefs().getInt("ratenumber", 0));

		addJobs(1);
		c.pause().resume();
		// The eleventh job brings no new dialog; the total shown is still the one from before.
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		addJobs(1);
		c.pause().resume();
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_VIEW, shadowOf(c.get()).getNextStartedActivity().getAction());
		// Rate opens a view intent and turns off rateapp.
		assertFalse(prefs().getBoolean("rateapp", true));
	}

	@Test
	public void questionsCommentsOpensTheContactPage() {
		// With ratenumber at 0 the prompt shows at once with no jobs, which gives access to its
		// neutral button.
		prefs().edit().putInt("ratenumber", 0).commit();
		ActivityController<ActivityMainLegacy> c = home();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// peek leaves the intent queued so that next can read it again below.
		Intent started = shadowOf(c.get()).peekNextStartedActivity();
		String page = started.getStringExtra("webpage");
		assertTrue(page.endsWith("/contact.php"));
		ActivityWeb web = next(c, ActivityWeb.class).get();
		// ActivityWeb loads the page given in the webpage extra unchanged.
		assertEquals(page, shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
	}

	@Test
	public void settingsAreStoredOnLeavingAndLinkOut() {
		ActivityController<ActivityMainLegacy> h = home();
		shadowOf(h.get()).clickMenuItem(R.id.legacy_menu_activity_main_settings);
		ActivityController<PrefSettingsLegacy> c = next(h, PrefSettingsLegacy.class);
		PrefSettingsLegacy s = c.get();
		// The jobs panel starts shown.
		assertTrue(((CheckBox) s.findViewById(R.id.cbjobs)).isChecked());
		((CheckBox) s.findViewById(R.id.cbjobs)).setChecked(false);
		((CheckBox) s.findViewById(R.id.cbhints)).setChecked(true);
		((SeekBar) s.findViewById(R.id.seekBar1)).setProgress(10);
		s.findViewById(R.id.radio1).performClick();
		// Progress 10 shows size 24, the same progress plus 14 as the new settings screen.
		assertEquals("this is text size 24", ((TextView) s.findViewById(R.id.tvtextsize)).getText().toString());

		s.findViewById(R.id.binstructions).performClick();
		Intent web = shadowOf(s).getNextStartedActivity();
		assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("webpage").endsWith("/instructions.php"));
		s.findViewById(R.id.bupgrade).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(s).getNextStartedActivity().getAction());

		s.onBackPressed();
		// The home screen rebuilt after back reads the stored settings: the jobs panel is now 0
		// high, and text size is kept under textsize as the raw 10.
		ActivityMainLegacy a = next(c, ActivityMainLegacy.class).get();
		assertFalse(prefs().getBoolean("showjobs", true));
		assertTrue(prefs().getBoolean("hints", false));
		assertEquals(10, prefs().getInt("textsize", 0));
		assertEquals(1, prefs().getInt("additem", 0));
		assertEquals(0, a.findViewById(R.id.lljobs).getLayoutParams().height);
	}
}
