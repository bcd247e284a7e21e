package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's FacebookDialog (the native Share Dialog). It can be presented
 * only when the Facebook app is installed; presenting sends the name and link to that app with a
 * plain send intent, started for a result that UiLifecycleHelper matches to the PendingCall.
 */
public class FacebookDialog {

	static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	// request code of the send intent; it is how the result is matched to the PendingCall
	static final int REQUEST_CODE = 0xFACE;

	Activity moActivity;
	Bundle moParameters;

	private FacebookDialog(Activity foActivity, Bundle foParameters) {
		moActivity = foActivity;
		moParameters = foParameters;
	}

	/***
	 * True only when the Facebook app is installed; the features asked for are not checked.
	 */
	public static boolean canPresentShareDialog(Context foContext, ShareDialogFeature... foFeatures) {
		try {
			foContext.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public PendingCall present() {
		Intent loIntent = new Intent(Intent.ACTION_SEND);
		loIntent.setPackage(FACEBOOK_PACKAGE);
		loIntent.setType("text/plain");
		loIntent.putExtra(Intent.EXTRA_SUBJECT, moParameters.getString("name"));
		loIntent.putExtra(Intent.EXTRA_TEXT, moParameters.getString("link"));
		moActivity.startActivityForResult(loIntent, REQUEST_CODE);
		return new PendingCall(REQUEST_CODE);
	}

	/***
	 * The Facebook app reports no gesture to a plain send intent, so there is none.
	 */
	public static String getNativeDialogCompletionGesture(Bundle foResult) {
		return null;
	}

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public static class PendingCall {
		int miRequestCode;

		PendingCall(int fiRequestCode) {
			miRequestCode = fiRequestCode;
		}

		public int getRequestCode() {
			return miRequestCode;
		}
	}

	public interface Callback {
		void onError(PendingCall foPendingCall, Exception foError, Bundle foData);

		void onComplete(PendingCall foPendingCall, Bundle foData);
	}

	public static class ShareDialogBuilder {
		Activity moActivity;
		Bundle moParameters = new Bundle();

		public ShareDialogBuilder(Activity foActivity) {
			moActivity = foActivity;
		}

		public ShareDialogBuilder setName(String fsName) {
			moParameters.putString("name", fsName);
			return this;
		}

		public ShareDialogBuilder setLink(String fsLink) {
			moParameters.putString("link", fsLink);
			return this;
		}

		public ShareDialogBuilder setDescription(String fsDescription) {
			moParameters.putString("description", fsDescription);
			return this;
		}

		public ShareDialogBuilder setCaption(String fsCaption) {
			moParameters.putString("caption", fsCaption);
			return this;
		}

		public ShareDialogBuilder setPicture(String fsPicture) {
			moParameters.putString("picture", fsPicture);
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(moActivity, moParameters);
		}
	}
}
