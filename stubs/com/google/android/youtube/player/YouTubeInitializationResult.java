package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult: why a player could
 * not be made. The stand-in player never fails, so these are only seen when a test passes one.
 */
public enum YouTubeInitializationResult {
	// the user can fix this one (install the missing service), so an error dialog is offered
	SERVICE_MISSING,
	// nothing the user can do
	INTERNAL_ERROR;

	public boolean isUserRecoverableError() {
		return this == SERVICE_MISSING;
	}

	// The request code is not used: the dialog only tells the user.
	public Dialog getErrorDialog(Activity foActivity, int fiRequestCode) {
		return new AlertDialog.Builder(foActivity)
				.setMessage("The YouTube player is not available on this device.")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
