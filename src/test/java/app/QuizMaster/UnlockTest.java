package app.QuizMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import app.QuizMaster.billing.IabHelper;
import app.QuizMaster.manager.SharedPreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/***Unlocking songs: the figures and sets offered, buying, the purchase complete screen and the rate prompt.*/
public class UnlockTest extends QuizTest {

	/***Opens UnlockSongs with the intent Home uses.*/
	static UnlockSongs unlock(boolean fbMessage) {

		Intent loIntent = new Intent(RuntimeEnvironment.getApplication(), UnlockSongs.class);
		loIntent.putExtra("message", fbMessage);
		return start(UnlockSongs.class, loIntent);
	}

	/***The rate prompt if it is showing, else null.*/
	static RatePopup ratePopup() {

		Dialog loDialog = ShadowDialog.getLatestDialog();
		return loDialog instanceof RatePopup && loDialog.isShowing() ? (RatePopup) loDialog : null;
	}

	static SharedPreferenceManager prefs() {

		return new SharedPreferenceManager(RuntimeEnvironment.getApplication());
	}

	static String unlocked() {

		return value("select count(*) from tblSongs where flgIsUnlocked = 1");
	}

	/***The unlock screen shows unlocked, played and total songs and only the sets that fit the locked songs.*/
	@Test
	public void unlockSongsShowsFiguresAndFittingSets() {

		UnlockSongs loUnlock = unlock(false);

		assertTrue(text(loUnlock, R.id.tvUnlockedSongs).endsWith("\n2"));
		assertTrue(text(loUnlock, R.id.tvSongsPlayed).endsWith("\n0"));
		assertTrue(text(loUnlock, R.id.tvTotalAvailableSongs).endsWith("\n4"));
		assertEquals(View.GONE, loUnlock.findViewById(R.id.tvUnlockMessage).getVisibility());
		assertEquals("Unlock 1 Songs\n$0.99\nBuy Now\nUnlock 2 Songs\n$1.99\nBuy Now\n",
				allText(loUnlock.findViewById(R.id.llBuyOptions)));
		assertNull(ratePopup());
		assertEquals(0, prefs().getRateCount());
	}

	/***Rule: the message shows when asked; the rate prompt comes on every third such opening, never once the flag is set.*/
	@Test
	public void messageAndRatePromptOnThirdOpening() {

		UnlockSongs loUnlock = unlock(true);
		assertEquals(View.VISIBLE, loUnlock.findViewById(R.id.tvUnlockMessage).getVisibility());
		assertNull(ratePopup());
		assertEquals(1, prefs().getRateCount());

		unlock(true);
		assertNull(ratePopup());
		assertEquals(2, prefs().getRateCount());

		unlock(true);
		RatePopup loPopup = ratePopup();
		assertNotNull(loPopup);
		assertEquals(0, prefs().getRateCount());
		loPopup.dismiss();

		prefs().setRateCount(2);
		prefs().setRateFlag(true);
		unlock(true);
		assertNull(ratePopup());
	}

	/***With billing answering unpaid, Buy Now records nothing, unlocks nothing and goes nowhere.*/
	@Test
	public void buyUnpaidChangesNothing() {

		UnlockSongs loUnlock = unlock(false);
		click(((LinearLayout) loUnlock.findViewById(R.id.llBuyOptions)).getChildAt(1).findViewById(R.id.btnBuyNow));

		assertEquals("0", value("select count(*) from tblPurchases"));
		assertEquals("2", unlocked());
		assertNull(nextStarted(loUnlock));
		assertFalse(loUnlock.isFinishing());
	}

	/***A paid purchase of the 2-song set is recorded, unlocks the songs and opens Purchase Complete.*/
	@Test
	public void buyPaidUnlocksSongsAndOpensPurchaseComplete() {

		IabHelper.sbPay = true;
		UnlockSongs loUnlock = unlock(false);
		click(((LinearLayout) loUnlock.findViewById(R.id.llBuyOptions)).getChildAt(1).findViewById(R.id.btnBuyNow));

		assertEquals("2", value("select inSetId from tblPurchases"));
		assertNotNull(value("select stPurchaseToken from tblPurchases"));
		assertEquals("4", unlocked());
		Intent loIntent = nextStarted(loUnlock);
		assertEquals(PurchaseComplete.class.getName(), loIntent.getComponent().getClassName());
		assertEquals(2, loIntent.getIntExtra("songs", 0));
		assertTrue(loUnlock.isFinishing());

		PurchaseComplete loComplete = start(PurchaseComplete.class, loIntent);
		assertTrue(text(loComplete, R.id.tvPurchaseCompleted).contains("2 songs"));
	}

	/***Purchase Complete's Play/Continue opens the game, Home and back close the screen.*/
	@Test
	public void purchaseCompleteButtons() {

		Intent loIntent = new Intent(RuntimeEnvironment.getApplication(), PurchaseComplete.class).putExtra("songs", 2);

		PurchaseComplete loComplete = start(PurchaseComplete.class, loIntent);
		click(loComplete, R.id.btnPlayOrContinue);
		assertEquals(GameScreen.class.getName(), nextStarted(loComplete).getComponent().getClassName());
		assertTrue(loComplete.isFinishing());

		loComplete = start(PurchaseComplete.class, loIntent);
		click(loComplete, R.id.btnHome);
		assertNull(nextStarted(loComplete));
		assertTrue(loComplete.isFinishing());

		loComplete = start(PurchaseComplete.class, loIntent);
		loComplete.onBackPressed();
		assertTrue(loComplete.isFinishing());
	}

	/***Rate now opens the store (else its web page) and stops asking, Ask me later asks again, Never stops asking; each closes the prompt.*/
	@Test
	public void ratePromptButtons() {

		prefs().setRateCount(2);
		UnlockSongs loUnlock = unlock(true);
		RatePopup loPopup = ratePopup();
		click(loPopup, R.id.btnRateNow);
		assertTrue(prefs().getRateFlag());
		Intent loIntent = nextStarted(loUnlock);
		assertEquals(Intent.ACTION_VIEW, loIntent.getAction());
		assertEquals("market://details?id=app.QuizMaster", loIntent.getDataString());
		assertFalse(loPopup.isShowing());

		// With no store app installed, the web store page opens in the browser
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName loBrowser = new ComponentName("browser", "browser.Main");
		IntentFilter loFilter = new IntentFilter(Intent.ACTION_VIEW);
		loFilter.addCategory(Intent.CATEGORY_DEFAULT);
		loFilter.addDataScheme("http");
		shadowOf(loUnlock.getPackageManager()).addActivityIfNotPresent(loBrowser);
		shadowOf(loUnlock.getPackageManager()).addIntentFilterForActivity(loBrowser, loFilter);
		prefs().setRateFlag(false);
		prefs().setRateCount(2);
		unlock(true);
		click(ratePopup(), R.id.btnRateNow);
		assertEquals("http://play.google.com/store/apps/details?id=app.QuizMaster", nextStarted(loUnlock).getDataString());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		prefs().setRateFlag(false);
		prefs().setRateCount(2);
		unlock(true);
		loPopup = ratePopup();
		prefs().setRateFlag(true);
		click(loPopup, R.id.btnAskLater);
		assertFalse(prefs().getRateFlag());
		assertFalse(loPopup.isShowing());

		prefs().setRateCount(2);
		unlock(true);
		loPopup = ratePopup();
		click(loPopup, R.id.btnNeverAsk);
		assertTrue(prefs().getRateFlag());
		assertFalse(loPopup.isShowing());
	}
}
