/*
 * Shows one group of newspapers as a text list, picked by the number in the launching intent, and
 * opens a tapped paper in WebDisplayActivity when the device is online. onCreate fills the static
 * titles and urlArray from a matching pair of string arrays, so one row position indexes both, and
 * the click handler relies on that. Menu choices and taps are sent to the analytics tracker set up
 * at the end of onCreate. Exit returns to the main screen with an EXIT extra that makes that
 * screen finish too.
 */
package com.calreren.usnewspapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NewspaperListActivity extends Activity implements
		AdapterView.OnItemClickListener {

	ListView listView;
	/**
	 * Static, so each onCreate overwrites these for every instance; titles and urlArray are read
	 * in pairs and need equal lengths.
	 */
	public static String[] titles;
	public static String[] urlArray;
	public static String actTitle;
	private Tracker tracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paper_list);

		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		Intent intent = getIntent();
		String passedValue = intent.getStringExtra("groupchoice");
		// groupchoice arrives from the main screen as a decimal string, for example "4" for its
		// fourth tile, and must parse as an int.
		int choice = Integer.parseInt(passedValue);
		actTitle = intent.getStringExtra("actName");

		switch (choice) {
		case 1:
			titles = getResources().getStringArray(R.array.nationalname);
			urlArray = getResources().getStringArray(R.array.nationalurls);
			break;
		case 2:
			titles = getResources().getStringArray(R.array.businessname);
			urlArray = getResources().getStringArray(R.array.businessurls);
			break;
		case 3:
			titles = getResources().getStringArray(R.array.sportsname);
			urlArray = getResources().getStringArray(R.array.sportsurls);
			break;
		case 4:
			titles = getResources().getStringArray(R.array.magazinename);
			urlArray = getResources().getStringArray(R.array.magazineurls);
			break;
		case 5:
			titles = getResources().getStringArray(R.array.techname);
			urlArray = getResources().getStringArray(R.array.techurls);
			break;
		case 6:
			titles = getResources().getStringArray(R.array.worldname);
			urlArray = getResources().getStringArray(R.array.worldurls);
			break;
		}

		// The fourth group keeps its plain title; every other group gets a suffix, so a title X
		// becomes "X Newspapers".
		if ( choice != 4 ) {
			actTitle = actTitle + " Newspapers";
		}
		this.setTitle(actTitle);
		listView = findViewById(R.id.newsPaperList);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.listview_rowtext, titles);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// The tracker is created here, after the list is set up, and the menu and click handlers
		// use it later.
		tracker = EasyTracker.getInstance(this);
		tracker.set(Fields.SCREEN_NAME, actTitle + " Screen");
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.newspaper_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.ratethis:
			tracker.send(MapBuilder.createEvent("Rate this app Selected",
					"Rate it from menu", actTitle, null).build());
			startActivity(new Intent(Intent.ACTION_VIEW, getMarketURI(this)));
			return true;
		case R.id.exit:
			tracker.send(MapBuilder.createEvent("Menu Quit",
					"Group Screen Quit", actTitle, null).build());
			Intent intent = new Intent(this, USNewspaperMainActivity.class);
			// CLEAR_TOP together with the EXIT extra brings the main screen to the front, whose
			// onResume sees EXIT and finishes, while this screen finishes itself.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT", true);
			startActivity(intent);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	    // The same position picks the event label, the URL and the page title, so all three stay
	    // aligned.
	    tracker.send(MapBuilder.createEvent(actTitle + " Screen Selection",
	    		"touch", titles[position], null).build());
		
		String uri = urlArray[position];
		String title = titles[position];

		// With no connection no page screen is started; only a long toast is shown.
		if (CheckConnection.checkInternetConnection(this)) {
			Intent intent = new Intent(this, WebDisplayActivity.class);
			intent.putExtra("url", uri);
			intent.putExtra("title", title);
			startActivity(intent);
		} else {
			Toast.makeText(
					this,
					Html.fromHtml("<big><b>Your device should be connected to internet to use that service! </b></big><br><small><i>Please check your WiFi Data Settings.</i></small>"),
					Toast.LENGTH_LONG).show();
		}

	}
}
