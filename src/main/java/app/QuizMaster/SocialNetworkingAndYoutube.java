/*
 * Gives any screen that extends YoutubeActivity through this abstract class the same quiz sharing:
 * Facebook, Twitter, Google+ and a generic text chooser. Subclasses supply the rest of the screen
 * and inherit the share methods together with the Facebook lifecycle wiring. Facebook posting runs
 * FacebookShare, ensureOpenSession, then facebook(), detouring through login when no session is
 * open and re-entering facebook() from the session callback. The uiHelper field, created in
 * onCreate, receives each lifecycle call after super and tracks the native Share Dialog so
 * onActivityResult can report its result.
 */
package app.QuizMaster;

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

public abstract class SocialNetworkingAndYoutube extends YoutubeActivity{
	
	/**
	 * Facebook SDK helper tied to this activity's lifecycle; it has no session callback of its
	 * own, since the callback given in ensureOpenSession handles session changes.
	 */
	private UiLifecycleHelper uiHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//set up facebook
		uiHelper = new UiLifecycleHelper(this, null);
		// Handing over the saved state lets the helper restore its session and a pending dialog
		// call when the activity is recreated.
		uiHelper.onCreate(savedInstanceState);
		
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // super runs first so YoutubeActivity still receives the result; the helper then uses this
	    // callback to report on the Share Dialog call tracked in facebook(), and results such as
	    // the Google+ share with request code 0 also pass through it.
	    uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
	        @Override
	        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
	        	Toast.makeText(SocialNetworkingAndYoutube.this, "Error posting" , Toast.LENGTH_SHORT).show();
	        }

	        @Override
	        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	        	// Only the completion gesture "post" produces the success toast; a null, empty or
	        	// different gesture leaves the screen unchanged.
	        	String postId = FacebookDialog.getNativeDialogCompletionGesture(data);     
	            // Indicate whether the story has been created or not via the toast
	            if (!TextUtils.isEmpty(postId)) {


	                if (postId.equals("post")) {

	                    Toast.makeText(SocialNetworkingAndYoutube.this, "Your post was successful." , Toast.LENGTH_SHORT).show();
	                }
	            }
	        }
	    });
	}

	/**
	 * Posts at once when a session is already open; otherwise ensureOpenSession starts login and
	 * returns false, and onSessionStateChanged calls facebook() once the session opens. With no
	 * network only the network error is shown.
	 */
	public void FacebookShare(){
		if (Common.isInternetAvailable(this))
		{
			if (ensureOpenSession()) {
				facebook();
			}

		}
		else
		{
			
			Common.networkError(this);
		}
		

	}
	
	public void facebook(){
		// With quiz_choice fixed at 1, the first case supplies the 80s name, link, description,
		// caption and picture; the empty defaults remain when no case matches.
		int quiz_choice = 1;
		String lsName = "";
		String lsLink  = "";
		String lsDescription = "";
		String lsCaption  = "";
		String lsPicture  = "";
		//decide which quiz to post on facebook
		switch(quiz_choice){
		case 1:
			lsName = Constants.FACEBOOK.NAME_80s.toString();
			lsLink = Constants.FACEBOOK.LINK_80s.toString();
			lsDescription = Constants.FACEBOOK.DESCRIPTION_80s.toString();
			lsCaption = Constants.FACEBOOK.CAPTION_80s.toString();
			lsPicture = Constants.FACEBOOK.PICTURE_80s.toString();
			break;
		case 2:
			lsName = Constants.FACEBOOK.NAME_90s.toString();
			lsLink = Constants.FACEBOOK.LINK_90s.toString();
			lsDescription = Constants.FACEBOOK.DESCRIPTION_90s.toString();
			lsCaption = Constants.FACEBOOK.CAPTION_90s.toString();
			lsPicture =Constants.FACEBOOK.PICTURE_90s.toString();
			break;
		case 3:
			lsName = Constants.FACEBOOK.NAME_00s.toString();
			lsLink = Constants.FACEBOOK.LINK_00s.toString();
			lsDescription = Constants.FACEBOOK.DESCRIPTION_00s.toString();
			lsCaption = Constants.FACEBOOK.CAPTION_00s.toString();
			lsPicture = Constants.FACEBOOK.PICTURE_00s.toString();
			break;
		}
		  // When the native Share Dialog cannot be presented, the same values are posted through
		  // the web Feed Dialog using the active session.
		  if (FacebookDialog.canPresentShareDialog(getApplicationContext(),
		            FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
		        // Publish the post using the Share Dialog
		        FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
		                .setName(lsName)
		                .setLink(lsLink)
		                .setDescription(lsDescription)
		                .setCaption(lsCaption)
		                .setPicture(lsPicture)
		                .build();
		        // The tracked pending call is how onActivityResult links the Facebook app's reply
		        // back to this dialog.
		        uiHelper.trackPendingDialogCall(shareDialog.present());
		        
		    } else {
		        // Fallback: publish the post using the Feed Dialog
		        publishFeedDialog( lsName,  lsLink,  lsDescription,  lsCaption,  lsPicture);
		    	}
	}
	
	/**
	 * Changing a key name drops that field from the Feed Dialog post, because the keys must match
	 * the Feed Dialog parameter names.
	 */
	public Bundle shareFacebookCredentials(String lsName, String lsLink, String lsDescription, String lsCaption, String lsPicture)
	{
		/*
		 * create and instance of the Facebook Bundle class, this class contains
		 * the parameters for sharing on FB
		 */

		Bundle loValues = new Bundle();
		loValues.putString("name", lsName); //facebook object title
		loValues.putString("link", lsLink); //link to facebook object
		loValues.putString("description", lsDescription); //description of link
		loValues.putString("caption", lsCaption); //caption or description text shown in smaller font
		loValues.putString("picture", lsPicture); //url of picture for top of post
	
		return loValues;
	}
	
	private void publishFeedDialog(String lsName, String lsLink, String lsDescription, String lsCaption, String lsPicture) {

		Bundle params = shareFacebookCredentials(lsName, lsLink, lsDescription, lsCaption, lsPicture);

		// Relies on the active session opened through ensureOpenSession before facebook() ran.
		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(SocialNetworkingAndYoutube.this,
						Session.getActiveSession(),
						params))
						.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values,
							FacebookException error) {
						
						// Success with a post id shows the success toast; success without one, or
						// a cancel, shows nothing; any other error shows the error toast.
						if (error == null) {
							// When the story is posted, show a success toast.
							final String postId = values.getString("post_id");
							if (postId != null) {

								Toast.makeText(SocialNetworkingAndYoutube.this, "Your post was successful." , Toast.LENGTH_SHORT).show();
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							// User clicked the Cancel button
						} else {
							// A GENERAL ERROR TOAST.
							Toast.makeText(SocialNetworkingAndYoutube.this, "Error posting" , Toast.LENGTH_SHORT).show();
						}
					}

				})
				.build();
		feedDialog.show();
	}
	
	/**
	 * True only when an active session exists and is open; otherwise it opens one with the login
	 * UI allowed and returns false, leaving the post to the status callback.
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
		// Only an open state posts; a null state or a failed or closed login does nothing.
		if (state != null && state.isOpened()) {
			facebook();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every lifecycle override calls super first and then the matching uiHelper method,
		// keeping the Facebook session in step with the activity.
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
		// quiz_choice is 1, so the 80s tweet text is appended to the tweet intent URL shown in the
		// dialog's WebView.
		int quiz_choice = 1;

		if (Common.isInternetAvailable(this)) {

			final Dialog dialog = new Dialog(SocialNetworkingAndYoutube.this);
			View vi = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.alert_dialog_twitter, null);
			// Requesting the no-title feature has to happen before setContentView; requesting it
			// after content is added throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(vi);
			dialog.setCancelable(true);

			WebView moWbTwitter = (WebView) vi.findViewById(R.id.wvTwitter);
			final ProgressBar moProgressbar = (ProgressBar) vi
					.findViewById(R.id.progressbar);

			String lsTweetUrl = "https://twitter.com/intent/tweet?text=";
			switch (quiz_choice) {
			case 1:
				lsTweetUrl = lsTweetUrl + Constants.TWITTER.MESSAGE_80S.toString();
				break;
			case 2:
				lsTweetUrl =  lsTweetUrl + Constants.TWITTER.MESSAGE_90S.toString();
				break;
			case 3:
				lsTweetUrl = lsTweetUrl + Constants.TWITTER.MESSAGE_00S.toString();
				break;

			}

			moWbTwitter.getSettings().setJavaScriptEnabled(true);

			moProgressbar.setProgress(0);
			
			moWbTwitter.getSettings().setDomStorageEnabled(true);
			moWbTwitter.getSettings().setDatabaseEnabled(true);
			// The plain WebViewClient keeps redirects and link clicks inside the dialog's WebView
			// instead of opening an external browser.
			moWbTwitter.setWebViewClient(new WebViewClient());

			moWbTwitter.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {		
					// At 100 the bar is removed from the layout; any lower value, such as 40,
					// makes it visible and sets its progress to that value.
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

			// The close button dismisses the dialog, which can also be dismissed with back because
			// it is cancelable.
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

	public void GooglePlusShare() {
		// Shares the 80s message and link to Google+, since quiz_choice is 1; without a network
		// only the network error is shown.
		int quiz_choice = 1;
		String lsLink = "";
		 String lsMessage = "";

			if (Common.isInternetAvailable(this)) {
				 switch(quiz_choice){
					case 1:
						lsMessage = Constants.GOOGLE.MESSAGE_80S.toString();
						lsLink = Constants.GOOGLE.LINK_80S.toString();
						break;
					case 2:
						lsMessage = Constants.GOOGLE.MESSAGE_90S.toString();
						lsLink = Constants.GOOGLE.LINK_90S.toString();
						break;
					case 3:
						lsMessage = Constants.GOOGLE.MESSAGE_00S.toString();
						lsLink = Constants.GOOGLE.LINK_00S.toString();
						break;
					
				 } 
				// check that the Google+ app is usable before trying to use it
				int playservice = GooglePlusUtil
						.checkGooglePlusApp(SocialNetworkingAndYoutube.this);
				// A result of 0 means the Google+ app is usable; any other code is passed to
				// getErrorDialog to build the matching error dialog.
				if (playservice != 0) {
					// not usable so show an error dialog
					Dialog googlePlayServicesDialog = GooglePlusUtil
							.getErrorDialog(playservice,
									SocialNetworkingAndYoutube.this, 0);
					googlePlayServicesDialog.show();
				} else {
					// create a new Google Plus share intent
					Intent shareIntent = new PlusShare.Builder(
							SocialNetworkingAndYoutube.this)
							.setText(lsMessage)
							.setType("text/plain")
							.setContentUrl(
									Uri.parse(lsLink))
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
	 * Builds a plain-text send intent from the 80s subject and text and lets the user pick the
	 * receiving app; no network check happens here.
	 */
	public void Share() {
		int quiz_choice = 1;
		String subject = "";
		String text  ="";
		 switch(quiz_choice){
			case 1:
					subject = Constants.GENERAL.SUBJECT_80S.toString();
				    text = Constants.GENERAL.TEXT_80S.toString();
				break;
			case 2:
				subject = Constants.GENERAL.SUBJECT_90S.toString();
			    text = Constants.GENERAL.TEXT_90S.toString();
				break;
			case 3:
				subject = Constants.GENERAL.SUBJECT_00S.toString();
			    text = Constants.GENERAL.TEXT_00S.toString();
				break;
			
		}
		Intent loIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		loIntent.setType("text/plain");

		// Add data to the intent, the receiving app will decide
		// what to do with it.
		
		loIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		loIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

		startActivity(Intent
				.createChooser(loIntent, "Share via..."));

		// The fade animations replace the default transition for the chooser launch, so this call
		// must come right after startActivity.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
