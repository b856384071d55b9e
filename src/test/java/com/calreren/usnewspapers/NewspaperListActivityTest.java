/*
 * Robolectric tests for the list screen. Each test builds the activity from the group number and
 * name that the grid sends, then checks the title, the adapter's entries and the intent that a tap
 * or menu item starts. Group numbers travel as strings, "1" to "6". The menu helper defined here
 * and the one in USNewspaperMainActivityTest are shared, so Quit and Rate this app are checked the
 * same way on every screen.
 */
package com.calreren.usnewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewspaperListActivityTest {

	/**
	 * setup() runs the activity through create, start and resume, so the list is filled and the
	 * options menu exists before a test acts on them.
	 */
	private NewspaperListActivity open(String choice, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				NewspaperListActivity.class)
				.putExtra("groupchoice", choice).putExtra("actName", name);
		return Robolectric.buildActivity(NewspaperListActivity.class, intent).setup().get();
	}

	@Test
	public void listShowsGroupAndOpensTheTappedPaper() {
		// Group "2" holds three papers with Forbes at position 1, and its title is the name with "
		// Newspapers" appended.
		NewspaperListActivity activity = open("2", "Business");
		assertEquals("Business Newspapers", activity.getTitle().toString());
		ListView list = activity.findViewById(R.id.newsPaperList);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Forbes", list.getAdapter().getItem(1));

		// The tapped paper's URL and name are forwarded to the page screen as the url and title
		// extras.
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebDisplayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("https://www.forbes.com", next.getStringExtra("url"));
		assertEquals("Forbes", next.getStringExtra("title"));
	}

	@Test
	public void magazinesKeepThePlainTitle() {
		// Unlike the other groups checked here, the magazines group keeps the plain name as its
		// title.
		NewspaperListActivity activity = open("4", "Magazines");
		assertEquals("Magazines", activity.getTitle().toString());
		assertEquals("Time", ((ListView) activity.findViewById(R.id.newsPaperList))
				.getAdapter().getItem(0));
	}

	@Test
	public void withoutNetworkOnlyTheToastShows() {
		NewspaperListActivity activity = open("1", "National");
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a connectivity check on tap fails, so the tap must show a toast
		// and start nothing.
		shadowOf(cm).setActiveNetworkInfo(null);

		shadowOf((ListView) activity.findViewById(R.id.newsPaperList)).performItemClick(0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("connected to internet"));
	}

	@Test
	public void rateThisAppOpensTheMarketListing() {
		USNewspaperMainActivityTest.assertRatesThisApp(open("5", "Tech"));
	}

	/** Picks the menu's Quit and checks that it goes back to the grid with EXIT and CLEAR_TOP. */
	static void assertQuitsWithExit(Activity activity) {
		shadowOf(activity).clickMenuItem(R.id.exit);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(USNewspaperMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("EXIT", false));
		// assertEquals on the whole flags value means CLEAR_TOP must be the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		// The screen that picks Quit must also finish itself.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void quitGoesBackToTheGridWithExit() {
		assertQuitsWithExit(open("6", "World"));
	}
}
