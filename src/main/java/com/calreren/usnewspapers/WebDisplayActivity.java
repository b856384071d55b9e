/*
 * Shows one newspaper page in a WebView, using the url and title extras from the list screen, with
 * a progress bar driven by two inner clients. MyWebChromeClient feeds load progress to the bar,
 * and MyWebViewClient shows the bar when a page starts and hides it when it finishes. Web history
 * is saved and restored with the activity state, and back steps through that history before
 * leaving the screen. Menu items move around the page or leave it, with Exit going through the
 * main screen's EXIT check.
 */
package com.calreren.usnewspapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

public class WebDisplayActivity extends Activity {
	private WebView myWebView;
	private ProgressBar progress;
	String title;
	private Tracker tracker;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webdisplay);
		
		 AdView adView = this.findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		
		progress = findViewById(R.id.progressBar);
		// WebChromeClient reports progress from 0 to 100, so with this maximum the bar shows
		// percent directly.
		progress.setMax(100);
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");

		title = intent.getStringExtra("title");
		this.setTitle(title);

		myWebView = findViewById(R.id.webView);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		
		 String[] jsReqAd = {"Houston Chronicle","The Washington Post","San Francisco Chronicle","Forbes"};
		  
	        // List.contains uses String.equals, so JavaScript is turned off only for exact,
	        // case-sensitive title matches.
	        if(Arrays.asList(jsReqAd).contains(title)){
			 	webSettings.setJavaScriptEnabled(false);
	        } else {
			 	webSettings.setJavaScriptEnabled(true);
	        }
		

		myWebView.setWebViewClient(new MyWebViewClient());         
		myWebView.setWebChromeClient(new MyWebChromeClient());
		
		// On recreation the saved WebView history is restored in onRestoreInstanceState, so the
		// URL is loaded only on a first start.
		if (savedInstanceState == null) {
			myWebView.loadUrl(url);
		}
		
		progress.setProgress(0);
		
		tracker = EasyTracker.getInstance(this);
		tracker.set(Fields.SCREEN_NAME, title + " Web Display");
		tracker.send(MapBuilder.createAppView().build());

		
	}
	  @Override
	  protected void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with restoreState below; both use the activity's bundle, so back and forward
		// history survive a recreation such as a rotation.
		myWebView.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		myWebView.restoreState(savedInstanceState);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.webnav_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.back:
			// Routed through onBackPressed so that the menu item steps back in web history first,
			// just like the back key.
			onBackPressed();
			return true;
		case R.id.forward:
			if (myWebView.canGoForward()) {
				myWebView.goForward();
			}
			return true;
		case R.id.refresh:
			myWebView.reload();
			return true;
		case R.id.ratethis:
			tracker.send(MapBuilder.createEvent("Rate this app Selected",
					"Rate it from menu", title, null).build());
			startActivity(new Intent(Intent.ACTION_VIEW, getMarketURI(this)));
			return true;
			
		case R.id.exit:
			tracker.send(MapBuilder.createEvent("Menu Quit",
					"Web Display Quit", title, null).build());
			Intent intent = new Intent(this, USNewspaperMainActivity.class);
			// Same exit path as the list screen: the main screen is brought forward with EXIT and
			// then finishes in its onResume.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT", true);
			startActivity(intent);
			finish();
			return true;
			
		case R.id.up:
			finish();
			return true;
		case R.id.home:
			// Unlike Exit, no EXIT extra is set here, so the main screen stays open.
			Intent intentHome = new Intent(this, USNewspaperMainActivity.class);
			intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentHome);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public static Uri getMarketURI(Context context) {
		return Uri.parse("market://details?id="
				+ context.getPackageName());
	}

	@Override
	public void onBackPressed() {
		if (myWebView.canGoBack())
			myWebView.goBack();
		else
			super.onBackPressed();
	}
	
	 private class MyWebViewClient extends WebViewClient{
	     public void onPageStarted(WebView view, String url, Bitmap favicon) {
	         super.onPageStarted(view, url, favicon);

	         progress.setVisibility(View.VISIBLE);
	     }

	     public void onPageFinished(WebView view, String url) {
	         super.onPageFinished(view, url);

	         // The bar is hidden rather than reset; the next onPageStarted makes it visible again,
	         // and progress updates move it from there.
	         progress.setVisibility(View.GONE);
	     }
	 }
	 
	 private class MyWebChromeClient extends WebChromeClient {
	    	@Override
	    	public void onProgressChanged(WebView view, int newProgress) {
	    		progress.setProgress(newProgress);
	    		super.onProgressChanged(view, newProgress);
	    	}
	    }
}
