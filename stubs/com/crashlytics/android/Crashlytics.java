package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Crashlytics SDK: crash reporting is off in this build, so start only logs
 * that it ran.
 */
public class Crashlytics {

	public static void start(Context foContext) {
		Log.i("Crashlytics", "Crashlytics started (crash reporting is off in this build)");
	}
}
