package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK's WebDialog (the web Feed Dialog). Nothing is posted: the dialog
 * shows the name, link, description and caption it was given in a TextView (id
 * android.R.id.message), and when it is closed it reports an empty Bundle (no "post_id") and a
 * null error.
 */
public class WebDialog extends Dialog {

	OnCompleteListener moListener;

	WebDialog(Context foContext, Bundle foParameters, OnCompleteListener foListener) {
		super(foContext);
		moListener = foListener;

		TextView loTvPost = new TextView(foContext);
		loTvPost.setId(android.R.id.message);
		loTvPost.setText(foParameters.getString("name") + "\n" + foParameters.getString("link") + "\n"
				+ foParameters.getString("description") + "\n" + foParameters.getString("caption"));
		setContentView(loTvPost);
	}

	// Dialog calls onStop when a shown dialog is dismissed or cancelled.
	@Override
	protected void onStop() {
		super.onStop();
		if (moListener != null)
			moListener.onComplete(new Bundle(), null);
	}

	public interface OnCompleteListener {
		void onComplete(Bundle foValues, FacebookException foError);
	}

	public static class FeedDialogBuilder {
		Context moContext;
		Bundle moParameters;
		OnCompleteListener moListener;

		// The session is not needed: nothing is posted.
		public FeedDialogBuilder(Context foContext, Session foSession, Bundle foParameters) {
			moContext = foContext;
			moParameters = foParameters;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener foListener) {
			moListener = foListener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(moContext, moParameters, moListener);
		}
	}
}
