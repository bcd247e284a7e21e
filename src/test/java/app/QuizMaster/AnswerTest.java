/*
 * Robolectric tests that open the answer-side screens with intents shaped like the one GameScreen
 * sends, after seeding answers through QuizTest's helpers. They check the text each screen lays
 * out, where its buttons route, and the dialogs they open. The helpers here build that intent and
 * the plain scoring text that several screens are expected to end with.
 */
package app.QuizMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.facebook.widget.WebDialog;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/***AnswerScreen, ReadMoreScreen, InstructionsOrScoring and the buy popup.*/
public class AnswerTest extends QuizTest {

	/**
	 * Uses the same four extras, under the same keys, that GameScreen.showAnswer puts on its
	 * intent.
	 */
	static Intent answerIntent(int fiPoints, int fiResult, int fiSong, int fiSongId) {

		return new Intent(RuntimeEnvironment.getApplication(), AnswerScreen.class).putExtra("Points", fiPoints)
				.putExtra("Result", fiResult).putExtra("Song", fiSong).putExtra("SongId", fiSongId);
	}

	/**
	 * Html.fromHtml followed by toString drops the markup, leaving the plain text that the screens
	 * display.
	 */
	static String scoringTable() {

		return Html.fromHtml(RuntimeEnvironment.getApplication().getString(R.string.SCORING_TABLE_80S)).toString();
	}

	/***Answer, points, totals, prior clues, scoring table, the cued video, Read More, Buy, share and Next.*/
	@Test
	public void answerScreenShowsTheSong() {

		// Two answers on song 1, at 10 and then at 9 points, so both clues are listed and the
		// totals count one song worth 9 points.
		answer(1, 10, 0, 0);
		answer(1, 9, 1, 1);
		AnswerScreen loAnswer = start(AnswerScreen.class, answerIntent(9, 1, 1, 1));

		assertEquals("Song #: 1", text(loAnswer, R.id.tvSongNumber));
		assertEquals("Points: 9", text(loAnswer, R.id.tvPoints));
		String lsText = allText(loAnswer.findViewById(R.id.llAnswer));
		// Average 9.0 comes from 9 points over 1 song.
		assertTrue(lsText, lsText.startsWith("The answer is: Take On Me by a-ha.\nCorrect for 9 points.\n"
				+ "You've answered 1 songs for a total of 9 points. Your average points per song is 9.0\n"
				+ loAnswer.getString(R.string.CLUES) + "\nFor 10 Points: " + GameTest.clue(1) + "\n\nFor 9 Points: " + GameTest.clue(2)));
		assertTrue(lsText.endsWith(scoringTable() + "\n"));
		// The video view is checked by its text against the song's stored video link.
		assertEquals(value("SELECT stVideoLink FROM tblSongs WHERE inSongId = 1"), text(loAnswer, R.id.youtube));

		click(loAnswer, R.id.btnReadMore);
		Intent loIntent = nextStarted(loAnswer);
		assertEquals(ReadMoreScreen.class.getName(), loIntent.getComponent().getClassName());
		assertEquals(9, loIntent.getIntExtra("Points", 0));
		assertEquals(1, loIntent.getIntExtra("SongId", 0));

		click(loAnswer, R.id.btnBuy);
		Dialog loBuy = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, loBuy.findViewById(R.id.btnAmazon).getVisibility());
		click(loBuy, R.id.btnGooglePlay);
		// Google Play opens the song's purchase link as the intent data, and the popup is closed
		// afterwards.
		assertEquals(value("SELECT stGooglePlayPurchaseLink FROM tblSongs WHERE inSongId = 1"), nextStarted(loAnswer).getDataString());
		assertFalse(loBuy.isShowing());

		clickText(loAnswer, "Facebook");
		assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);

		click(loAnswer, R.id.btnNext);
		assertEquals(GameScreen.class.getName(), nextStarted(loAnswer).getComponent().getClassName());
		assertTrue(loAnswer.isFinishing());

		// An average with a fraction, with a comma decimal separator
		Locale.setDefault(Locale.GERMANY);
		answer(2, 8, 1, 1);
		lsText = allText(start(AnswerScreen.class, answerIntent(8, 1, 2, 2)).findViewById(R.id.llAnswer));
		assertTrue(lsText, lsText.contains("for a total of 17 points. Your average points per song is 8.5\n"));
	}

	/***Next: UnlockSongs with the message after the last unlocked song, the completed screen after the last song.*/
	@Test
	public void nextRoutesByCounts() {

		// Song 2 counts as the last unlocked song here, so Next goes to UnlockSongs with the
		// message flag set.
		AnswerScreen loAnswer = start(AnswerScreen.class, answerIntent(10, 1, 2, 2));
		click(loAnswer, R.id.btnNext);
		Intent loIntent = nextStarted(loAnswer);
		assertEquals(UnlockSongs.class.getName(), loIntent.getComponent().getClassName());
		assertTrue(loIntent.getBooleanExtra("message", false));

		// Song 4 is the last song, so Next goes to the completed screen instead.
		loAnswer = start(AnswerScreen.class, answerIntent(10, 1, 4, 4));
		click(loAnswer, R.id.btnNext);
		assertEquals(CompletedGameScreen.class.getName(), nextStarted(loAnswer).getComponent().getClassName());
	}

	/***A wrong result shows no points line; the buy popup hides a song's empty Amazon link.*/
	@Test
	public void wrongResultAndSongWithoutAmazonLink() {

		// Result 0 shows Points: 0 even though the intent carries 1 point.
		AnswerScreen loAnswer = start(AnswerScreen.class, answerIntent(1, 0, 1, 4));
		assertEquals("Points: 0", text(loAnswer, R.id.tvPoints));
		assertFalse(allText(loAnswer.findViewById(R.id.llAnswer)).contains("Correct for"));

		click(loAnswer, R.id.btnBuy);
		Dialog loBuy = ShadowDialog.getLatestDialog();
		// Song 4 has an empty Amazon link, so that button is gone while the Google Play button
		// stays visible.
		assertEquals(View.GONE, loBuy.findViewById(R.id.btnAmazon).getVisibility());
		assertEquals(View.VISIBLE, loBuy.findViewById(R.id.btnGooglePlay).getVisibility());
	}

	/***While the video is fullscreen, back only leaves fullscreen.*/
	@Test
	public void backLeavesFullscreenFirst() {

		AnswerScreen loAnswer = start(AnswerScreen.class, answerIntent(10, 1, 1, 1));
		// Putting the player in fullscreen first means the first back press only leaves
		// fullscreen, and the second one finishes the screen.
		loAnswer.moYouTubePlayer.setFullscreen(true);
		loAnswer.onBackPressed();
		assertFalse(loAnswer.isFinishing());

		loAnswer.onBackPressed();
		assertTrue(loAnswer.isFinishing());
	}

	/***Read More shows the answer, totals, the song's clues and the scoring table; its back button closes it.*/
	@Test
	public void readMoreShowsTheSong() {

		// This answer neither is right nor ends the song, so the totals stay at 0 songs, 0 points
		// and an average of 0.0.
		answer(2, 10, 0, 0);
		ReadMoreScreen loReadMore = start(ReadMoreScreen.class, new Intent().putExtra("Points", 10).putExtra("Result", 1).putExtra("SongId", 2));

		assertTrue(text(loReadMore, R.id.tvTitleBar).length() > 0);
		String lsText = allText(loReadMore.findViewById(R.id.llAnswer));
		assertTrue(lsText, lsText.startsWith("The answer is: Billie Jean by Michael Jackson.\nCorrect for 10 points.\n"
				+ "You've answered 0 songs for a total of 0 points. Your average points per song is 0.0\n"
				+ loReadMore.getString(R.string.CLUES) + "\nFor 10 Points: " + GameTest.clue(11)));
		assertTrue(lsText.endsWith(scoringTable() + "\n"));

		click(loReadMore, R.id.btnBack);
		assertTrue(loReadMore.isFinishing());
	}

	/***The instructions explain the rules with the scoring table; back closes them.*/
	@Test
	public void instructionsShowRulesAndScoring() {

		// Started without an intent, this screen's title is the instructions button's text.
		InstructionsOrScoring loInstructions = start(InstructionsOrScoring.class);
		assertEquals(loInstructions.getString(R.string.BTN_INSTRUCTIONS_SCORING), text(loInstructions, R.id.tvTitleBar));
		String lsText = text(loInstructions, R.id.tvInstructionsScoring);
		assertTrue(lsText.contains("worth 10 points"));
		assertTrue(lsText.contains(scoringTable()));
		assertTrue(lsText.contains(loInstructions.getString(R.string.CONTACT_LINKS_INSTRUCTIONS_SCREEN)));

		click(loInstructions, R.id.btnBack);
		assertTrue(loInstructions.isFinishing());
	}
}
