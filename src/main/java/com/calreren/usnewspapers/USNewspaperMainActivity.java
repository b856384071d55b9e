/*
 * Builds the home grid of newspaper groups and starts the list screen for a tapped group. onCreate
 * pairs each entry of the parentname string array with the image at the same index of parentimgs,
 * making NewspaperBean items for CustomBaseAdapter. The TypedArray stays open until onDestroy
 * recycles it. onResume ends the activity when its intent carries EXIT, which is how the other
 * screens' Exit items close the app.
 */
package com.calreren.usnewspapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class USNewspaperMainActivity extends Activity implements
		AdapterView.OnItemClickListener {

	GridView gridView;
	public String[] titles;
	public TypedArray images;
	List<NewspaperBean> newspaperBeans;
	private Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_paper_main);
		
		 AdView adView = this.findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		    
		titles = getResources().getStringArray(R.array.parentname);
		// The image array needs at least as many entries as there are titles; getResourceId
		// returns -1 for an index that holds no resource.
		images = getResources().obtainTypedArray(R.array.parentimgs);

		newspaperBeans = new ArrayList<NewspaperBean>();
		for (int i = 0; i < titles.length; i++) {
			NewspaperBean item = new NewspaperBean(
					images.getResourceId(i, -1), titles[i]);
			newspaperBeans.add(item);
		}
		gridView = findViewById(R.id.mainGridView);
		CustomBaseAdapter adapter = new CustomBaseAdapter(this, newspaperBeans);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		AppRater.app_launched(this, 3, 4);
		
		tracker = EasyTracker.getInstance(this);
		tracker.set(Fields.SCREEN_NAME, "Main Screen");
		tracker.send(MapBuilder.createAppView().build());
		
	}

	protected void onResume() {
		super.onResume();
		// onResume runs on every return to this screen, so a launch with EXIT set to true finishes
		// it before it can be used again.
		boolean isExit = getIntent().getBooleanExtra("EXIT", false);
		if (isExit) {
			finish();
		}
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
					"Rate it from menu", "Main Screen", null).build());
			startActivity(new Intent(Intent.ACTION_VIEW, getMarketURI(this)));
			return true;
		// Exit here only finishes this activity; no EXIT round trip is used.
		case R.id.exit:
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
	protected void onDestroy() {
		super.onDestroy();
		// The resource ids were copied into the beans in onCreate, so releasing the TypedArray
		// here does not affect them.
		images.recycle();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // titles[position] labels the event, which relies on the grid order matching the titles
	    // array.
	    tracker.send(MapBuilder.createEvent("Main Screen Selection", "touch",
	    		titles[position], null).build());
		
		// List screens expect a 1-based group number
		// NewspaperListActivity parses this string back to an int and uses it to pick the matching
		// pair of arrays.
		String sendPos = String.valueOf(position + 1);
		Intent intent = new Intent(this, NewspaperListActivity.class);
		intent.putExtra("groupchoice", sendPos);
		intent.putExtra("actName", titles[position]);

		startActivity(intent);
	}
}
