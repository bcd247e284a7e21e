package app.QuizMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/***GameScreen: the clues, answers, snarky comments, suggestions and giving up.*/
public class GameTest extends QuizTest {

	/***Types an answer and submits it with the keyboard's done action.*/
	static void submit(GameScreen foGame, String fsAnswer) {

		AutoCompleteTextView loEtAnswer = (AutoCompleteTextView) foGame.findViewById(R.id.etAnswer);
		loEtAnswer.setText(fsAnswer, false);
		loEtAnswer.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
	}

	static String clue(int fiClueId) {

		return value("SELECT stClue FROM tblClues WHERE inClueId = ?", "" + fiClueId);
	}

	/***The popup's comment colour, then closes it with Continue.*/
	static int closePopup(GameScreen foGame) {

		Dialog loPopup = ShadowDialog.getLatestDialog();
		int liColor = ((TextView) loPopup.findViewById(R.id.tvComment)).getCurrentTextColor();
		click(loPopup, R.id.btnContinue);
		return liColor;
	}

	/***A wrong answer gives a red comment and the next clue; the right title, in another case, ends the song.*/
	@Test
	public void playASong() {

		GameScreen loGame = start(GameScreen.class);
		assertEquals("Song #: 1", text(loGame, R.id.tvSongNumber));
		assertEquals("Points: 10", text(loGame, R.id.tvPoints));
		assertEquals(clue(1), text(loGame, R.id.tvSong));

		submit(loGame, "Tainted Love");
		assertEquals(loGame.getResources().getColor(R.color.red), closePopup(loGame));
		assertEquals("Points: 9", text(loGame, R.id.tvPoints));
		assertEquals(clue(2), text(loGame, R.id.tvSong));
		assertTrue(allText(loGame.findViewById(R.id.llClues)).contains("For 10 Points: " + clue(1)));
		assertEquals("", text(loGame, R.id.etAnswer));

		submit(loGame, "  take on ME ");
		assertEquals(loGame.getResources().getColor(R.color.popup_green), closePopup(loGame));
		Intent loIntent = nextStarted(loGame);
		assertEquals(AnswerScreen.class.getName(), loIntent.getComponent().getClassName());
		assertEquals(9, loIntent.getIntExtra("Points", 0));
		assertEquals(1, loIntent.getIntExtra("Result", 0));
		assertEquals(1, loIntent.getIntExtra("Song", 0));
		assertEquals(1, loIntent.getIntExtra("SongId", 0));
		assertTrue(loGame.isFinishing());

		Home loHome = start(Home.class);
		assertEquals("#Songs played: 1", text(loHome, R.id.tvSongsPlayed));
		assertEquals("Average points: 9.0", text(loHome, R.id.tvAveragePoints));
	}

	/***Where the player stands: after a played song the next song at 10, else the same song one clue on.*/
	@Test
	public void positionFollowsNewestAnswer() {

		answer(1, 10, 1, 1);
		GameScreen loGame = start(GameScreen.class);
		assertEquals("Song #: 2", text(loGame, R.id.tvSongNumber));
		assertEquals("Points: 10", text(loGame, R.id.tvPoints));
		assertEquals(clue(11), text(loGame, R.id.tvSong));

		answer(2, 10, 0, 0);
		loGame = start(GameScreen.class);
		assertEquals("Song #: 2", text(loGame, R.id.tvSongNumber));
		assertEquals("Points: 9", text(loGame, R.id.tvPoints));
		assertEquals(clue(12), text(loGame, R.id.tvSong));
	}

	/***An empty answer is not submitted; a wrong answer on the last clue ends the song with no points.*/
	@Test
	public void wrongAnswerOnLastClueEndsSong() {

		answer(1, 2, 0, 0);
		GameScreen loGame = start(GameScreen.class);
		assertEquals("Points: 1", text(loGame, R.id.tvPoints));

		submit(loGame, "   ");
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertEquals("1", value("SELECT COUNT(*) FROM tblAnswers"));

		submit(loGame, "Beat It");
		closePopup(loGame);
		Intent loIntent = nextStarted(loGame);
		assertEquals(AnswerScreen.class.getName(), loIntent.getComponent().getClassName());
		assertEquals(0, loIntent.getIntExtra("Result", 1));
		assertEquals("0|1|1", value("SELECT flgIsRight || '|' || flgIsPlayed || '|' || inClueWeightage FROM tblAnswers ORDER BY inAnswerId DESC"));
	}

	/***Snarky comments already shown are not repeated (none left: no popup) until AnswerScreen clears them.*/
	@Test
	public void snarkyCommentsAreNotRepeatedUntilCleared() {

		GameScreen loGame = start(GameScreen.class);
		submit(loGame, "wrong");
		String lsFirst = text(ShadowDialog.getLatestDialog(), R.id.tvComment);
		closePopup(loGame);

		// Back to the first clue of song 1: the other comment for a wrong answer worth 10
		exec("DELETE FROM tblAnswers");
		loGame = start(GameScreen.class);
		submit(loGame, "wrong");
		assertNotEquals(lsFirst, text(ShadowDialog.getLatestDialog(), R.id.tvComment));
		closePopup(loGame);

		exec("DELETE FROM tblAnswers");
		loGame = start(GameScreen.class);
		int liDialogs = ShadowDialog.getShownDialogs().size();
		submit(loGame, "wrong");
		assertEquals(liDialogs, ShadowDialog.getShownDialogs().size());
		assertEquals("Points: 9", text(loGame, R.id.tvPoints));

		// The fourth answer screen clears the ids
		AppGlobal.setSongPlayed(3);
		start(AnswerScreen.class, new Intent().putExtra("Song", 1).putExtra("SongId", 1));
		exec("DELETE FROM tblAnswers");
		loGame = start(GameScreen.class);
		submit(loGame, "wrong");
		assertEquals(liDialogs + 1, ShadowDialog.getShownDialogs().size());
	}

	/***The suggestions: titles starting with the text, else titles containing it.*/
	@Test
	public void suggestionsStartWithTextElseContainIt() {

		GameScreen loGame = start(GameScreen.class);
		CursorAdapter loAdapter = (CursorAdapter) ((AutoCompleteTextView) loGame.findViewById(R.id.etAnswer)).getAdapter();

		Cursor loCursor = loAdapter.getFilterQueryProvider().runQuery("take");
		assertEquals(2, loCursor.getCount());
		loCursor.moveToFirst();
		assertEquals("Take On Me", loAdapter.convertToString(loCursor).toString());

		// No title starts with "breath": "Take My Breath Away" and "Every Breath You Take" contain it
		loCursor = loAdapter.getFilterQueryProvider().runQuery("breath");
		assertEquals(2, loCursor.getCount());
	}

	/***Next asks first: No only closes the popup, Yes records the song as played and wrong.*/
	@Test
	public void giveUpThroughNext() {

		GameScreen loGame = start(GameScreen.class);
		click(loGame, R.id.btnNext);
		Dialog loPopup = ShadowDialog.getLatestDialog();
		assertTrue(loPopup instanceof PopupNext);
		click(loPopup, R.id.btnNo);
		assertFalse(loPopup.isShowing());
		assertEquals("0", value("SELECT COUNT(*) FROM tblAnswers"));
		assertEquals(null, nextStarted(loGame));

		click(loGame, R.id.btnNext);
		click(ShadowDialog.getLatestDialog(), R.id.btnYes);
		assertEquals("|0|1|10", value("SELECT stAnswer || '|' || flgIsRight || '|' || flgIsPlayed || '|' || inClueWeightage FROM tblAnswers"));
		Intent loIntent = nextStarted(loGame);
		assertEquals(AnswerScreen.class.getName(), loIntent.getComponent().getClassName());
		assertEquals(0, loIntent.getIntExtra("Result", 1));
	}
}
