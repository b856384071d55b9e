// Stand-in for the analytics SDK's field names, which are not served here.
package com.google.analytics.tracking.android;

public class Fields {
	public static final String SCREEN_NAME = "&cd";
}
