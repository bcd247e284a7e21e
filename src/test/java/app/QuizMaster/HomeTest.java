package app.QuizMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import app.QuizMaster.database.DatabaseManager;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/***Start, Home's figures, its Play/Continue and Unlock Songs routing and the sibling quiz buttons.*/
public class HomeTest extends QuizTest {

	/***The splash shows the title and opens Home after 3 s.*/
	@Test
	public void splashShowsTitleThenOpensHomeAfterThreeSeconds() {

		Splash loSplash = start(Splash.class);
		assertEquals("<80s> Music Quiz", text(loSplash, R.id.tvTitle));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, nextStarted(loSplash));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(Home.class.getName(), nextStarted(loSplash).getComponent().getClassName());
	}

	/***Songs played and the average (one decimal) are read again on every resume.*/
	@Test
	public void homeShowsSongsPlayedAndAverageOnEveryResume() {

		ActivityController<Home> loController = Robolectric.buildActivity(Home.class).setup();
		assertEquals("#Songs played: 0", text(loController.get(), R.id.tvSongsPlayed));
		assertEquals("Average points: 0.0", text(loController.get(), R.id.tvAveragePoints));

		// 10 points over 3 songs played, one answer not yet played
		answer(1, 10, 1, 1);
		answer(2, 1, 0, 1);
		answer(3, 1, 0, 1);
		answer(4, 10, 0, 0);
		// The same one decimal with a comma decimal separator
		Locale.setDefault(Locale.GERMANY);
		loController.pause().resume();

		assertEquals("#Songs played: 3", text(loController.get(), R.id.tvSongsPlayed));
		assertEquals("Average points: 3.3", text(loController.get(), R.id.tvAveragePoints));
	}

	/***With no purchase Play/Continue shows the popup; OK routes on, Unlock Songs opens UnlockSongs.*/
	@Test
	public void playWithoutPurchaseShowsPopup() {

		Home loHome = start(Home.class);
		click(loHome, R.id.btnPlayOrContinue);
		assertEquals(null, nextStarted(loHome));

		Dialog loPopup = ShadowDialog.getLatestDialog();
		assertTrue(loPopup instanceof PopupGameScreen);
		assertEquals(loHome.getString(R.string.GAME_SCREEN_ALERT_80s), text(loPopup, R.id.tvComment));
		click(loPopup, R.id.btnOk);
		assertEquals(GameScreen.class.getName(), nextStarted(loHome).getComponent().getClassName());
		assertFalse(loPopup.isShowing());

		click(loHome, R.id.btnPlayOrContinue);
		click(ShadowDialog.getLatestDialog(), R.id.btnUnlockSongs);
		Intent loIntent = nextStarted(loHome);
		assertEquals(UnlockSongs.class.getName(), loIntent.getComponent().getClassName());
		assertFalse(loIntent.getBooleanExtra("message", true));
	}

	/***Home's routing once a set is bought: the game, then UnlockSongs with the message, then the completed screen.*/
	@Test
	public void playWithPurchaseRoutesByCounts() {

		DatabaseManager loDb = new DatabaseManager(RuntimeEnvironment.getApplication());
		loDb.open();
		loDb.insertPurchase(2, "token", "date");
		loDb.close();

		ActivityController<Home> loController = Robolectric.buildActivity(Home.class).setup();
		Home loHome = loController.get();
		click(loHome, R.id.btnPlayOrContinue);
		assertEquals(GameScreen.class.getName(), nextStarted(loHome).getComponent().getClassName());

		// All unlocked songs played
		answer(1, 10, 1, 1);
		answer(2, 10, 1, 1);
		loController.pause().resume();
		click(loHome, R.id.btnPlayOrContinue);
		Intent loIntent = nextStarted(loHome);
		assertEquals(UnlockSongs.class.getName(), loIntent.getComponent().getClassName());
		assertTrue(loIntent.getBooleanExtra("message", false));

		// Every song unlocked and played: completed comes first
		exec("UPDATE tblSongs SET flgIsUnlocked = 1");
		answer(3, 10, 1, 1);
		answer(4, 10, 1, 1);
		loController.pause().resume();
		click(loHome, R.id.btnPlayOrContinue);
		assertEquals(CompletedGameScreen.class.getName(), nextStarted(loHome).getComponent().getClassName());
	}

	/***Home's Unlock Songs button: the message only once the unlocked songs are all played; the instructions button.*/
	@Test
	public void unlockSongsShowsMessageOnlyWhenUnlockedSongsArePlayed() {

		ActivityController<Home> loController = Robolectric.buildActivity(Home.class).setup();
		Home loHome = loController.get();
		click(loHome, R.id.btnUnlockSongs);
		assertFalse(nextStarted(loHome).getBooleanExtra("message", true));

		answer(1, 10, 1, 1);
		answer(2, 10, 1, 1);
		loController.pause().resume();
		click(loHome, R.id.btnUnlockSongs);
		assertTrue(nextStarted(loHome).getBooleanExtra("message", false));

		click(loHome, R.id.btnInstructions);
		assertEquals(InstructionsOrScoring.class.getName(), nextStarted(loHome).getComponent().getClassName());
	}

	/***A sibling quiz starts when installed, else its store page opens.*/
	@Test
	public void siblingQuizButtonsLaunchAppElseStoreLink() {

		Home loHome = start(Home.class);
		ShadowPackageManager loPackageManager = shadowOf(loHome.getPackageManager());
		ComponentName loComponent = new ComponentName("app.QuizMaster00s", "app.QuizMaster00s.Splash");
		IntentFilter loFilter = new IntentFilter(Intent.ACTION_MAIN);
		loFilter.addCategory(Intent.CATEGORY_LAUNCHER);
		loPackageManager.addActivityIfNotPresent(loComponent);
		loPackageManager.addIntentFilterForActivity(loComponent, loFilter);

		assertEquals("90s Music Quiz", text(loHome, R.id.btnQuiz1));
		click(loHome, R.id.btnQuiz1);
		Intent loIntent = nextStarted(loHome);
		assertEquals(Intent.ACTION_VIEW, loIntent.getAction());
		assertEquals("market://details?id=app.QuizMaster90s", loIntent.getDataString());

		click(loHome, R.id.btnQuiz2);
		assertEquals(loComponent, nextStarted(loHome).getComponent());
	}
}
