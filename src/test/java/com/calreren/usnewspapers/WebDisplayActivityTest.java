/*
 * Robolectric tests for the page screen, driven by the url and title extras that the list screen
 * sends. Through the WebView's shadow they read the last loaded URL and call the clients the
 * activity installed as though a page were loading. They also push history entries, so back,
 * forward and recreation can be checked without a network. open returns the controller rather than
 * the activity so that a test can recreate it.
 */
package com.calreren.usnewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebDisplayActivityTest {

	private ActivityController<WebDisplayActivity> open(String title, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				WebDisplayActivity.class).putExtra("url", url).putExtra("title", title);
		return Robolectric.buildActivity(WebDisplayActivity.class, intent).setup();
	}

	private static WebView webView(WebDisplayActivity activity) {
		return activity.findViewById(R.id.webView);
	}

	@Test
	public void loadsThePageWithProgressAndKeepsHistoryOverRecreation() {
		ActivityController<WebDisplayActivity> controller = open("Wired", "https://www.wired.com");
		WebDisplayActivity activity = controller.get();
		WebView web = webView(activity);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("Wired", activity.getTitle().toString());
		assertEquals("https://www.wired.com", shadow.getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		ProgressBar progress = activity.findViewById(R.id.progressBar);
		// The installed clients are called by hand: onPageStarted must show the bar,
		// onProgressChanged must copy the percentage into it, and onPageFinished must hide it.
		shadow.getWebViewClient().onPageStarted(web, "https://www.wired.com", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadow.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, progress.getProgress());
		shadow.getWebViewClient().onPageFinished(web, "https://www.wired.com");
		assertEquals(View.GONE, progress.getVisibility());

		// Two pushed entries make the story page current, with one entry behind it; after
		// recreate, the new WebView must restore that history, so its current item is the story
		// and back is still possible.
		shadow.pushEntryToHistory("https://www.wired.com");
		shadow.pushEntryToHistory("https://www.wired.com/story");
		WebView restored = webView(controller.recreate().get());
		assertEquals("https://www.wired.com/story", restored.copyBackForwardList().getCurrentItem().getUrl());
		assertTrue(restored.canGoBack());
	}

	@Test
	public void javaScriptIsOffForListedTitles() {
		// These four titles turn JavaScript off; the Wired case above shows that it is on by
		// default.
		for (String title : new String[] {"Houston Chronicle", "The Washington Post",
				"San Francisco Chronicle", "Forbes"}) {
			assertFalse(title, webView(open(title, "https://example.com").get())
					.getSettings().getJavaScriptEnabled());
		}
	}

	@Test
	public void menuNavigates() {
		WebDisplayActivity activity = open("Time", "https://time.com").get();
		WebView web = webView(activity);
		// Two entries leave one step of history to go back through.
		shadowOf(web).pushEntryToHistory("https://time.com");
		shadowOf(web).pushEntryToHistory("https://time.com/next");

		shadowOf(activity).clickMenuItem(R.id.back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		shadowOf(activity).clickMenuItem(R.id.forward);
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		shadowOf(activity).clickMenuItem(R.id.refresh);
		assertEquals(1, shadowOf(web).getReloadInvocations());
		// Back, forward and back again have moved through the two entries; the next back finds
		// nothing behind it, so the back item finishes the activity instead of navigating.
		shadowOf(activity).clickMenuItem(R.id.back);
		shadowOf(activity).clickMenuItem(R.id.back);
		assertTrue(activity.isFinishing());

		activity = open("Time", "https://time.com").get();
		// Up only finishes, returning to the screen underneath, and starts nothing.
		shadowOf(activity).clickMenuItem(R.id.up);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity = open("Time", "https://time.com").get();
		// Home has the same target and CLEAR_TOP as Quit but no EXIT extra, so the grid stays open
		// rather than closing the app.
		shadowOf(activity).clickMenuItem(R.id.home);
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(USNewspaperMainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		assertFalse(home.hasExtra("EXIT"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateThisAppOpensTheMarketListing() {
		// Menu items shared with the other screens are checked with the same helpers.
		USNewspaperMainActivityTest.assertRatesThisApp(open("Time", "https://time.com").get());
	}

	@Test
	public void quitGoesBackToTheGridWithExit() {
		NewspaperListActivityTest.assertQuitsWithExit(open("Time", "https://time.com").get());
	}
}
