package com.calreren.usnewspapers;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
