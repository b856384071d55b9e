/*
 * Counts app launches in a private preferences file and stamps the time of the first one. Once
 * both thresholds are met it shows a rating dialog, and keeps showing it on later launches until
 * Rate or No thanks sets a flag that stops all counting. app_launched does the bookkeeping and
 * passes its editor to showRateDialog, whose button handlers reuse that editor to commit the flag.
 */
package com.calreren.usnewspapers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

/**
 * Asks the user to rate the app once it has been launched launchesUntilPrompt times and
 * daysUntilPrompt days have passed since the first launch.
 */
public class AppRater {
	static final String PREFS_NAME = "apprater";
	static final String DONT_SHOW_AGAIN = "dontshowagain";
	static final String LAUNCH_COUNT = "launch_count";
	static final String FIRST_LAUNCH = "date_firstlaunch";

	public static void app_launched(Context context, int daysUntilPrompt,
			int launchesUntilPrompt) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Once the flag is set, launches are no longer counted and the stored count stays frozen.
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();
		long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
		editor.putLong(LAUNCH_COUNT, launchCount);

		long firstLaunch = prefs.getLong(FIRST_LAUNCH, 0);
		// Zero means no first launch has been stored yet, so the current launch becomes the first.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong(FIRST_LAUNCH, firstLaunch);
		}
		// Committed before the check, so this launch is counted whether or not the dialog appears.
		editor.commit();

		// With 3 days and 4 launches, a stored count of 3 and a first launch 4 days ago give count
		// 4 and pass both tests; a stored count of 2 gives 3 and fails.
		if (launchCount >= launchesUntilPrompt
				&& System.currentTimeMillis() >= firstLaunch + daysUntilPrompt
						* DateUtils.DAY_IN_MILLIS) {
			showRateDialog(context, editor);
		}
	}

	private static void showRateDialog(final Context context,
			final SharedPreferences.Editor editor) {
		String appName = context.getString(R.string.app_name);
		new AlertDialog.Builder(context)
				.setTitle("Rate " + appName)
				.setMessage("If you enjoy " + appName
						+ ", please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean(DONT_SHOW_AGAIN, true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								USNewspaperMainActivity.getMarketURI(context)));
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean(DONT_SHOW_AGAIN, true).commit();
					}
				})
				.show();
	}
}
