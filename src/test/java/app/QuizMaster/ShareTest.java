package app.QuizMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import app.QuizMaster.interfaces.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/***The completed game screen and sharing to Facebook, Twitter, Google+ and other apps.*/
public class ShareTest extends QuizTest {

	/***The dialog shown last; it must be showing.*/
	static Dialog shownDialog() {

		Dialog loDialog = ShadowDialog.getLatestDialog();
		assertTrue(loDialog.isShowing());
		return loDialog;
	}

	/***The message of the alert shown last, which is then closed.*/
	static String alertMessage() {

		AlertDialog loDialog = (AlertDialog) shownDialog();
		loDialog.dismiss();
		return shadowOf(loDialog).getMessage().toString();
	}

	/***Checks that Share started a chooser for a plain text send of the 80s subject and text.*/
	static void assertShareChooser(Home foHome) {

		clickText(foHome, "Share");
		Intent loChooser = nextStarted(foHome);
		assertEquals(Intent.ACTION_CHOOSER, loChooser.getAction());
		Intent loSend = loChooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, loSend.getAction());
		assertEquals("text/plain", loSend.getType());
		assertEquals(Constants.GENERAL.SUBJECT_80S.toString(), loSend.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Constants.GENERAL.TEXT_80S.toString(), loSend.getStringExtra(Intent.EXTRA_TEXT));
	}

	/***The completed screen shows its title and the sibling quizzes; Start Over deletes all answers and closes it.*/
	@Test
	public void completedGameStartOverDeletesAnswers() {

		answer(1, 10, 1, 1);
		answer(2, 7, 0, 1);
		CompletedGameScreen loScreen = start(CompletedGameScreen.class);

		assertEquals("The Totally 80s Quiz\nHits of the 1980s", text(loScreen, R.id.tvTitleBar));
		assertEquals("90s Music Quiz", text(loScreen, R.id.btnQuiz1));
		assertEquals("00s Music Quiz", text(loScreen, R.id.btnQuiz2));

		click(loScreen, R.id.btnStartOver);
		assertEquals("0", value("select count(*) from tblAnswers"));
		assertTrue(loScreen.isFinishing());
	}

	/***Facebook opens the feed dialog with the 80s post; Twitter opens the tweet page in a dialog that Close closes.*/
	@Test
	public void facebookAndTwitterShare() {

		Home loHome = start(Home.class);

		clickText(loHome, "Facebook");
		assertEquals(Constants.FACEBOOK.NAME_80s + "\n" + Constants.FACEBOOK.LINK_80s + "\n"
				+ Constants.FACEBOOK.DESCRIPTION_80s + "\n" + Constants.FACEBOOK.CAPTION_80s,
				text(shownDialog(), android.R.id.message));
		shownDialog().dismiss();

		clickText(loHome, "Twitter");
		Dialog loTwitter = shownDialog();
		WebView loWebView = (WebView) loTwitter.findViewById(R.id.wvTwitter);
		assertEquals("https://twitter.com/intent/tweet?text=" + Constants.TWITTER.MESSAGE_80S,
				shadowOf(loWebView).getLastLoadedUrl());
		click(loTwitter, R.id.btnClose);
		assertFalse(loTwitter.isShowing());
	}

	/***Google+ says it is not available without its app, and with it sends the 80s message to that app.*/
	@Test
	public void googlePlusShare() {

		Home loHome = start(Home.class);

		clickText(loHome, "Google+");
		assertEquals("Google+ is not available on this device.", alertMessage());
		assertNull(nextStarted(loHome));

		PackageInfo loPlus = new PackageInfo();
		loPlus.packageName = "com.google.android.apps.plus";
		shadowOf(loHome.getPackageManager()).installPackage(loPlus);

		clickText(loHome, "Google+");
		Intent loIntent = nextStarted(loHome);
		assertEquals(Intent.ACTION_SEND, loIntent.getAction());
		assertEquals("com.google.android.apps.plus", loIntent.getPackage());
		assertEquals(Constants.GOOGLE.MESSAGE_80S.toString(), loIntent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Constants.GOOGLE.LINK_80S.toString(), loIntent.getDataString());
	}

	/***Share offers a chooser for the 80s subject and text.*/
	@Test
	public void generalShare() {

		assertShareChooser(start(Home.class));
	}

	/***Error path: without a network Facebook, Twitter and Google+ show the connection error; Share still works.*/
	@Test
	public void noNetworkShowsConnectionError() {

		ConnectivityManager loConnectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(loConnectivity).setActiveNetworkInfo(null);
		Home loHome = start(Home.class);
		String lsError = loHome.getString(R.string.CONNECTION_ERROR_MSG);

		clickText(loHome, "Facebook");
		assertEquals(lsError, alertMessage());
		clickText(loHome, "Twitter");
		assertEquals(lsError, alertMessage());
		clickText(loHome, "Google+");
		assertEquals(lsError, alertMessage());
		assertNull(nextStarted(loHome));

		assertShareChooser(loHome);
	}
}
