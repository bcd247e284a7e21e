package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Stand-in for the Facebook SDK's UiLifecycleHelper. The lifecycle calls have nothing to do here;
 * it only remembers the tracked share dialog call and completes it when its result comes back.
 */
public class UiLifecycleHelper {

	FacebookDialog.PendingCall moPendingCall;

	public UiLifecycleHelper(Activity foActivity, Session.StatusCallback foCallback) {
	}

	public void onCreate(Bundle foSavedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle foOutState) {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall foPendingCall) {
		moPendingCall = foPendingCall;
	}

	/***
	 * Only the result for the tracked call is handled; it completes with the result's extras (or
	 * an empty Bundle), and other results are left alone.
	 */
	public void onActivityResult(int fiRequestCode, int fiResultCode, Intent foData, FacebookDialog.Callback foCallback) {
		if (moPendingCall == null || moPendingCall.getRequestCode() != fiRequestCode)
			return;

		FacebookDialog.PendingCall loPendingCall = moPendingCall;
		moPendingCall = null;

		Bundle loData = (foData != null && foData.getExtras() != null) ? foData.getExtras() : new Bundle();
		foCallback.onComplete(loPendingCall, loData);
	}
}
