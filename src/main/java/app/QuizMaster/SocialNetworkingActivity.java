/*
 * Shares a fixed quiz message to Facebook, Twitter, Google+ or any app that accepts plain text,
 * from a plain Activity. Facebook posting goes FacebookShare, then ensureOpenSession, then
 * facebook(); when no session is open it detours through login and re-enters facebook() from the
 * session callback once the session opens. facebook() prefers the native Share Dialog and falls
 * back to the web Feed Dialog. The uiHelper field is shared state: it is created in onCreate,
 * receives each lifecycle call, and tracks the pending native dialog so onActivityResult can
 * report its outcome. Twitter uses an in-app WebView dialog, Google+ a PlusShare intent, and Share
 * a system chooser.
 */
package app.QuizMaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.QuizMaster.interfaces.Constants;
import app.QuizMaster.util.Common;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.android.gms.plus.GooglePlusUtil;
import com.google.android.gms.plus.PlusShare;

public class SocialNetworkingActivity extends Activity {
	/**
	 * Facebook SDK helper that has to see each lifecycle callback of this activity; it is built
	 * with no session callback because session changes are handled by the callback passed in
	 * ensureOpenSession.
	 */
	private UiLifecycleHelper uiHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//set up facebook
		uiHelper = new UiLifecycleHelper(this, null);
		// Passing the saved state lets the helper restore its session and any pending dialog call
		// after the activity is recreated, for example on rotation.
		uiHelper.onCreate(savedInstanceState);
		
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Every result reaching this activity is offered to the helper, including the Google+
	    // share started with request code 0; the helper uses this callback to report on the native
	    // Share Dialog call tracked in facebook().
	    uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
	        @Override
	        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
	        	Toast.makeText(SocialNetworkingActivity.this, "Error posting" , Toast.LENGTH_SHORT).show();
	        }

	        @Override
	        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	        	// The completion gesture is the user's final action in the native dialog; only the
	        	// value "post" gives the success toast, while a null, empty or any other gesture
	        	// shows nothing.
	        	String postId = FacebookDialog.getNativeDialogCompletionGesture(data);     
	            // Indicate whether the story has been created or not via the toast
	            if (!TextUtils.isEmpty(postId)) {
	                if (postId.equals("post")) {
	                    Toast.makeText(SocialNetworkingActivity.this, "Your post was successful." , Toast.LENGTH_SHORT).show();
	                }
	            }
	        }
	    });
	}

	/**
	 * Entry point for Facebook posting. With no network only the network error is shown; with an
	 * open session the dialog appears at once, otherwise ensureOpenSession starts login and
	 * returns false, and the dialog appears later from onSessionStateChanged.
	 */
	public void FacebookShare() {
		
		if (Common.isInternetAvailable(this)) {
			if (ensureOpenSession()) {
				facebook();
			}
		} else {
			Common.networkError(this);
		}

	}
	
	public void facebook() {
		// quiz_choice is set to 1, so the switch takes its first case and the 80s constants fill
		// all five fields; the empty-string defaults cover a value that matches no case.
		int quiz_choice = 1;
		String lsName = "";
		String lsLink = "";
		String lsDescription = "";
		String lsCaption = "";
		String lsPicture = "";
		//decide which quiz to post on facebook
		switch (quiz_choice) {
		case 1:
			lsName = Constants.FACEBOOK.NAME_80s
					.toString();
			lsLink = Constants.FACEBOOK.LINK_80s
					.toString();
			lsDescription = Constants.FACEBOOK.DESCRIPTION_80s
					.toString();
			lsCaption = Constants.FACEBOOK.CAPTION_80s
					.toString();
			lsPicture = Constants.FACEBOOK.PICTURE_80s
					.toString();
			break;
		case 2:
			lsName = Constants.FACEBOOK.NAME_90s
					.toString();
			lsLink = Constants.FACEBOOK.LINK_90s
					.toString();
			lsDescription = Constants.FACEBOOK.DESCRIPTION_90s
					.toString();
			lsCaption = Constants.FACEBOOK.CAPTION_90s
					.toString();
			lsPicture = Constants.FACEBOOK.PICTURE_90s
					.toString();
			break;
		case 3:
			lsName = Constants.FACEBOOK.NAME_00s
					.toString();
			lsLink = Constants.FACEBOOK.LINK_00s
					.toString();
			lsDescription = Constants.FACEBOOK.DESCRIPTION_00s
					.toString();
			lsCaption = Constants.FACEBOOK.CAPTION_00s
					.toString();
			lsPicture = Constants.FACEBOOK.PICTURE_00s
					.toString();
			break;
		}
		// The native Share Dialog needs the Facebook app to present it; when it cannot be
		// presented, the same five values go to the web Feed Dialog, which posts through the
		// active session instead.
		if (FacebookDialog.canPresentShareDialog(getApplicationContext(),
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			
			// Publish the post using the Share Dialog
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
					this).setName(lsName).setLink(lsLink)
					.setDescription(lsDescription).setCaption(lsCaption)
					.setPicture(lsPicture).build();
			// Tracking the pending call is what lets onActivityResult match the Facebook app's
			// reply to this dialog and run the toast callback.
			uiHelper.trackPendingDialogCall(shareDialog.present());
			
		} else {
			// Fallback: publish the post using the Feed Dialog
			publishFeedDialog(lsName, lsLink, lsDescription, lsCaption, lsPicture);
		}
	}
	
	/**
	 * Builds the parameter Bundle for the Feed Dialog; the keys are the Feed Dialog field names,
	 * so changing a key drops that field from the post.
	 */
	public Bundle shareFacebookCredentials(String fsName, String fsLink, String fsDescription, String fsCaption, String fsPictureURL)
	{
		Bundle loValues = new Bundle();
		loValues.putString("name", fsName); //facebook object title
		loValues.putString("link", fsLink); //link to facebook object
		loValues.putString("description", fsDescription); //description of link
		loValues.putString("caption", fsCaption); //caption or description text shown in smaller font
		loValues.putString("picture", fsPictureURL); //url of picture for top of post
	
		return loValues;
	}
	
	private void publishFeedDialog(String fsName, String fsLink, String fsDescription, String fsCaption, String fsPictureURL) {

	    Bundle params = shareFacebookCredentials(fsName, fsLink, fsDescription, fsCaption, fsPictureURL);

	    // The dialog takes Session.getActiveSession(), so it relies on the session opened through
	    // ensureOpenSession before facebook() ran.
	    WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(SocialNetworkingActivity.this,
	            Session.getActiveSession(),
	            params))
	            .setOnCompleteListener(new WebDialog.OnCompleteListener() {

	                @Override
	                public void onComplete(Bundle values,
	                        FacebookException error) {
	                    
	                    // Three outcomes: success with a post id shows the success toast; success
	                    // without a post id, or a user cancel, shows nothing; any other
	                    // FacebookException shows the error toast.
	                    if (error == null) {
	                        // When the story is posted, show a success toast.
	                        final String postId = values.getString("post_id");
	                        if (postId != null) {
	                            Toast.makeText(SocialNetworkingActivity.this, "Your post was successful." , Toast.LENGTH_SHORT).show();
	                        }
	                    } else if (!(error instanceof FacebookOperationCanceledException)) {
	                        // A GENERAL ERROR TOAST.
	                        Toast.makeText(SocialNetworkingActivity.this, "Error posting" , Toast.LENGTH_SHORT).show();
	                    }
	                }

	            })
	            .build();
	    feedDialog.show();
	}
	
	/**
	 * Returns true only when an active session exists and is open. Otherwise it opens one,
	 * allowing the login UI, and returns false so the caller does not post yet; the status
	 * callback then takes over.
	 */
	public boolean ensureOpenSession() {
		if (Session.getActiveSession() == null
				|| !Session.getActiveSession().isOpened()) {
			Session.openActiveSession(this, true, new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state,
						Exception exception) {
					onSessionStateChanged(session, state, exception);
				}
			});
			return false;
		}
		return true;
	}
	
	private void onSessionStateChanged(Session session, SessionState state,
			Exception exception) {
		// The status callback can also run for states that are not open, such as a failed or
		// closed login; only an open state triggers the post, and a null state is ignored.
		if (state != null && state.isOpened()) {
			facebook();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle override calls super first and then forwards to uiHelper, so the Facebook
		// session and pending calls follow the activity's state.
		uiHelper.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}
	
	@Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }
	
	public void TwitterShare() {
		// Shows the tweet composer in a dialog holding a WebView; with quiz_choice at 1, the 80s
		// message is appended to the tweet intent URL as its text parameter.
		int quiz_choice = 1;

			if (Common.isInternetAvailable(this)) {
				final Dialog dialog = new Dialog(
						SocialNetworkingActivity.this);
				View vi = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.alert_dialog_twitter, null);
				// The no-title feature has to be requested before setContentView, otherwise
				// Android throws when the feature is requested after content is added.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(vi);
				dialog.setCancelable(true);

				WebView moWbTwitter = (WebView) vi.findViewById(R.id.wvTwitter);
				final ProgressBar moProgressbar = (ProgressBar) vi
						.findViewById(R.id.progressbar);

				String lsTweetUrl = "https://twitter.com/intent/tweet?text=";
				switch (quiz_choice) {
				case 1:
					lsTweetUrl = lsTweetUrl
							+ Constants.TWITTER.MESSAGE_80S
									.toString();
					break;
				case 2:
					lsTweetUrl = lsTweetUrl
							+ Constants.TWITTER.MESSAGE_90S
									.toString();
					break;
				case 3:
					lsTweetUrl = lsTweetUrl
							+ Constants.TWITTER.MESSAGE_00S
									.toString();
					break;

				}

				moWbTwitter.getSettings().setJavaScriptEnabled(true);

				moProgressbar.setProgress(0);

				moWbTwitter.getSettings().setDomStorageEnabled(true);
				moWbTwitter.getSettings().setDatabaseEnabled(true);
				// A plain WebViewClient keeps link navigation and redirects inside this WebView
				// instead of handing them to an external browser.
				moWbTwitter.setWebViewClient(new WebViewClient());

				moWbTwitter.setWebChromeClient(new WebChromeClient() {
					public void onProgressChanged(WebView view,
							int progress) {
						// The bar tracks loading and hides at 100; for example a report of 40
						// makes it visible at 40, and a later 100 removes it from the layout.
						if (progress == 100) {
							moProgressbar.setVisibility(View.GONE);
						} else {
							moProgressbar.setVisibility(View.VISIBLE);

							moProgressbar.setProgress(progress);
						}
					}
				});

				moWbTwitter.setBackgroundColor(Color.TRANSPARENT);

				moWbTwitter.loadUrl(lsTweetUrl);

				dialog.show();

				// The close button dismisses the dialog; setCancelable(true) above also lets the
				// back key dismiss it.
				Button loBtnclose = (Button) vi.findViewById(R.id.btnClose);
				loBtnclose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			} else {

				Common.networkError(this);
			}

	}

	/**
	 * Opens the Google+ share screen with the 80s message and link, since quiz_choice is 1;
	 * without a network only the network error appears.
	 */
	public void GooglePlusShare() {
		int quiz_choice = 1;
		String lsLink = "";
		String lsMessage = "";

			if (Common.isInternetAvailable(this)) {
				switch (quiz_choice) {
				case 1:
					lsMessage = Constants.GOOGLE.MESSAGE_80S
							.toString();
					lsLink = Constants.GOOGLE.LINK_80S
							.toString();
					break;
				case 2:
					lsMessage = Constants.GOOGLE.MESSAGE_90S
							.toString();
					lsLink = Constants.GOOGLE.LINK_90S
							.toString();
					break;
				case 3:
					lsMessage = Constants.GOOGLE.MESSAGE_00S
							.toString();
					lsLink = Constants.GOOGLE.LINK_00S
							.toString();
					break;

				}
				// check that the Google+ app is usable before trying to
				// use it
				int playservice = GooglePlusUtil
						.checkGooglePlusApp(SocialNetworkingActivity.this);
				// checkGooglePlusApp returns 0 when the Google+ app is usable; any other code is
				// handed to getErrorDialog, which builds the matching error dialog.
				if (playservice != 0) {
					// not usable so show an error dialog
					Dialog googlePlayServicesDialog = GooglePlusUtil
							.getErrorDialog(playservice,
									SocialNetworkingActivity.this, 0);
					googlePlayServicesDialog.show();
				} else {
					// create a new Google Plus share intent
					Intent shareIntent = new PlusShare.Builder(
							SocialNetworkingActivity.this)
							.setText(lsMessage).setType("text/plain")
							.setContentUrl(Uri.parse(lsLink))
							.getIntent();

					// start a new activity so the user can pick who to share to;
					// the 0 is the request code
					startActivityForResult(shareIntent, 0);
				}
			} else {

				Common.networkError(this);
			}


	}

	/**
	 * Sends the 80s subject and text through the system chooser, so any app that accepts
	 * text/plain can receive it; unlike the other share methods, no network check is made here.
	 */
	public void Share() {
		int quiz_choice = 1;
		String subject = "";
		String text = "";
		
		switch (quiz_choice) {
		case 1:
			subject = Constants.GENERAL.SUBJECT_80S
					.toString();
			text = Constants.GENERAL.TEXT_80S
					.toString();
			break;
		case 2:
			subject = Constants.GENERAL.SUBJECT_90S
					.toString();
			text = Constants.GENERAL.TEXT_90S
					.toString();
			break;
		case 3:
			subject = Constants.GENERAL.SUBJECT_00S
					.toString();
			text = Constants.GENERAL.TEXT_00S
					.toString();
			break;

		}

		Intent loIntent = new Intent(android.content.Intent.ACTION_SEND);
		loIntent.setType("text/plain");

		loIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		loIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

		startActivity(Intent.createChooser(loIntent, "Share via..."));

		// Replaces the default transition with fade in and fade out animations; it applies to the
		// chooser launch because it directly follows startActivity.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
