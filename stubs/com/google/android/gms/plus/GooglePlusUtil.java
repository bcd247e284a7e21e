package com.google.android.gms.plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' GooglePlusUtil: checks that the Google+ app is installed and
 * gives the dialog to show when it is not.
 */
public class GooglePlusUtil {

	/***
	 * 0 when the Google+ app is installed, else 1 (the app is missing).
	 */
	public static int checkGooglePlusApp(Context foContext) {
		try {
			foContext.getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
			return 0;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}

	// The same message whatever the code; the request code is not used.
	public static Dialog getErrorDialog(int fiErrorCode, Activity foActivity, int fiRequestCode) {
		return new AlertDialog.Builder(foActivity)
				.setMessage("Google+ is not available on this device.")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
