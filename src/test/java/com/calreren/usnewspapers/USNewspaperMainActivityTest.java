/*
 * Robolectric tests for the launcher grid: its six cells, the intent a tap sends to the list
 * screen, the menu, the EXIT path and the AppRater prompt. The rater tests write a launch count
 * and a first-launch time straight into AppRater's preferences and then launch, so app_launched
 * adds one launch and decides whether to prompt. The first assertions of the rater test show that
 * each test starts with empty rater preferences.
 */
package com.calreren.usnewspapers;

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
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class USNewspaperMainActivityTest {

	/**
	 * Every launch goes through the main activity's startup, which runs AppRater, so each call
	 * here counts as one launch.
	 */
	private USNewspaperMainActivity launch(Intent intent) {
		return Robolectric.buildActivity(USNewspaperMainActivity.class, intent).setup().get();
	}

	private USNewspaperMainActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return launch(intent);
	}

	@Test
	public void gridShowsGroupsAndOpensTheTappedOne() {
		USNewspaperMainActivity activity = launch();
		GridView grid = activity.findViewById(R.id.mainGridView);
		assertEquals(6, grid.getAdapter().getCount());

		// A null convertView makes the adapter build a fresh cell; position 2 is the third group,
		// Sports.
		View cell = grid.getAdapter().getView(2, null, grid);
		assertEquals("Sports", ((TextView) cell.findViewById(R.id.maintext)).getText().toString());
		ImageView image = cell.findViewById(R.id.mainimg);
		assertEquals(R.drawable.sports, shadowOf(image.getDrawable()).getCreatedFromResId());

		// The group number sent is the position plus one, as a string: position 2 gives "3".
		grid.performItemClick(cell, 2, 2);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewspaperListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("groupchoice"));
		assertEquals("Sports", next.getStringExtra("actName"));
	}

	/** Picks the menu's Rate this app and checks that it opens the app's market listing. */
	static void assertRatesThisApp(Activity activity) {
		shadowOf(activity).clickMenuItem(R.id.ratethis);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		// The market URI is compared as a fixed string that includes the package name, so every
		// screen using this helper must produce exactly that URI.
		assertEquals("market://details?id=com.calreren.usnewspapers", next.getDataString());
	}

	@Test
	public void rateThisAppOpensTheMarketListing() {
		assertRatesThisApp(launch());
	}

	@Test
	public void quitFinishesAndExitIntentFinishesOnResume() {
		USNewspaperMainActivity activity = launch();
		assertFalse(activity.isFinishing());
		shadowOf(activity).clickMenuItem(R.id.exit);
		assertTrue(activity.isFinishing());

		Intent exit = new Intent(RuntimeEnvironment.getApplication(),
				USNewspaperMainActivity.class).putExtra("EXIT", true);
		// An activity started with EXIT set must finish as soon as it is shown; this is how Quit
		// on the other screens, which start this activity with CLEAR_TOP and EXIT, closes the app.
		assertTrue(launch(exit).isFinishing());
	}

	/**
	 * The next launch adds one to launches; for example, raterPrefs(3, 4) leads to a count of 4
	 * with a first launch four days back.
	 */
	private void raterPrefs(long launches, int daysAgo) {
		RuntimeEnvironment.getApplication()
				.getSharedPreferences(AppRater.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putLong(AppRater.LAUNCH_COUNT, launches)
				.putLong(AppRater.FIRST_LAUNCH, System.currentTimeMillis() - daysAgo * DateUtils.DAY_IN_MILLIS)
				.commit();
	}

	private static AlertDialog clickPromptButton(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		// Idling the main looper runs the work the click queued, such as dismissing the dialog,
		// before the test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void ratePromptWaitsForFourLaunchesAndThreeDays() {
		launch();
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences(AppRater.PREFS_NAME, Context.MODE_PRIVATE);
		assertEquals(1, prefs.getLong(AppRater.LAUNCH_COUNT, 0));
		assertTrue(prefs.getLong(AppRater.FIRST_LAUNCH, 0) > 0);

		// 2 stored plus this launch gives 3, below four launches even though 4 days have passed,
		// so no dialog is built.
		raterPrefs(2, 4);
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// 4 launches, but only 2 of the 3 days, so still no dialog.
		raterPrefs(3, 2);
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// 4 launches and 4 days: both thresholds are met.
		raterPrefs(3, 4);
		launch();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void ratePromptButtons() {
		raterPrefs(3, 4);
		launch();
		AlertDialog dialog = clickPromptButton(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());

		// Later asks again on the next launch.
		ShadowAlertDialog.reset();
		USNewspaperMainActivity activity = launch();
		// Rate sets the flag and then starts the market intent, which the activity's shadow
		// records.
		clickPromptButton(AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.calreren.usnewspapers", market.getDataString());

		// Clearing the recorded dialog first means the null below shows that this launch built no
		// dialog, rather than an old one being checked.
		ShadowAlertDialog.reset();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noThanksStopsThePrompt() {
		raterPrefs(3, 4);
		launch();
		clickPromptButton(AlertDialog.BUTTON_NEGATIVE);
		ShadowAlertDialog.reset();

		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
