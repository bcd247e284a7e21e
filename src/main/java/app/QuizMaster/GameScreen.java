package app.QuizMaster;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import app.QuizMaster.controls.TextViewControl;
import app.QuizMaster.database.DatabaseManager;
import app.QuizMaster.util.Common;

/**
 * The quiz itself: shows the current clue of the song the player stands on and takes the answer.
 * The first clue is worth 10 points and each further clue one point less, down to 1.
 */
public class GameScreen extends Activity
{
	/**
	 * The song number is what the player sees (songs played + 1); the id keys every database
	 * query. The clue id and title come with the current clue.
	 */
	int miSongNumber;
	int miSongId;
	int miPoints;
	int miClueId;
	String msTitle;
	AutoCompleteTextView moEtAnswer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.game_screen);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);

		initializeComponents();
	}

	private void initializeComponents()
	{
		//Title of the quiz of this build (80s)
		TextView loTvTitleBar = (TextView) findViewById(R.id.tvTitleBar);
		String lsTitleText = String.format(getString(R.string.TITLE_BAR_TEXT), getString(R.string.QUIZ_NAME_80S));
		String lsMusicQuizText = String.format(getString(R.string.TITLE_BAR_MUSIC_QUIZ), getString(R.string.YEAR_80));
		loTvTitleBar.setText(Html.fromHtml(lsTitleText + "<br><small>" + lsMusicQuizText + "</small>"));

		DatabaseManager loDb = new DatabaseManager(this);
		loDb.open();

		Cursor loCursor = loDb.getSongsPlayed();
		miSongNumber = loCursor.getCount() + 1;
		loCursor.close();

		// Where the player stands, from the newest answer: none gives the first song, a played
		// song the next one, else the same song one clue further (one point less).
		miPoints = 10;
		Cursor loAnswerCursor = loDb.getAnswers();

		if (loAnswerCursor.moveToFirst())
		{
			miSongId = loAnswerCursor.getInt(loAnswerCursor.getColumnIndex("inSongId"));

			if (loAnswerCursor.getInt(loAnswerCursor.getColumnIndex("flgIsPlayed")) == 1)
				miSongId++;
			else
				miPoints = loAnswerCursor.getInt(loAnswerCursor.getColumnIndex("inClueWeightage")) - 1;
		}
		else
		{
			Cursor loSongCursor = loDb.getSongId();

			if (loSongCursor.moveToFirst())
				miSongId = loSongCursor.getInt(loSongCursor.getColumnIndex("inSongId"));

			loSongCursor.close();
		}

		loAnswerCursor.close();

		showClue(loDb);
		loDb.close();

		//Suggestions: titles starting with the typed text, else titles containing it
		moEtAnswer = (AutoCompleteTextView) findViewById(R.id.etAnswer);
		SimpleCursorAdapter loAdapter = new SimpleCursorAdapter(this, R.layout.item_suggestions, null,
				new String[] { "stSuggestionText" }, new int[] { R.id.tvItem }, 0);
		loAdapter.setStringConversionColumn(1);
		loAdapter.setFilterQueryProvider(new FilterQueryProvider()
		{
			@Override
			public Cursor runQuery(CharSequence fsConstraint)
			{
				return getSuggestions(fsConstraint == null ? "" : fsConstraint.toString());
			}
		});
		moEtAnswer.setAdapter(loAdapter);

		//The keyboard's done action submits the answer
		moEtAnswer.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView foView, int fiActionId, KeyEvent foEvent)
			{
				if (fiActionId != EditorInfo.IME_ACTION_DONE)
					return false;

				submitAnswer(foView.getText().toString());
				return true;
			}
		});
	}

	/**
	 * Shows the song number, the points, the clue worth miPoints and the song's earlier clues. The
	 * clue's row also gives the clue id and the title that is the right answer.
	 */
	private void showClue(DatabaseManager foDb)
	{
		Cursor loClueCursor = foDb.getClue(miSongId, miPoints);

		if (loClueCursor.moveToFirst())
		{
			miClueId = loClueCursor.getInt(loClueCursor.getColumnIndex("inClueId"));
			msTitle = loClueCursor.getString(loClueCursor.getColumnIndex("stTitle"));
			((TextViewControl) findViewById(R.id.tvSong)).setText(loClueCursor.getString(loClueCursor.getColumnIndex("stClue")));
		}

		loClueCursor.close();

		((TextViewControl) findViewById(R.id.tvSongNumber)).setText("Song #: " + miSongNumber);
		((TextViewControl) findViewById(R.id.tvPoints)).setText("Points: " + miPoints);

		LinearLayout loLlClues = (LinearLayout) findViewById(R.id.llClues);
		loLlClues.removeAllViews();

		Cursor loPriorCluesCursor = foDb.getPriorClue(miSongId, "DESC");

		if (loPriorCluesCursor.getCount() > 0)
		{
			TextViewControl loTvPriorClues = new TextViewControl(this);
			loTvPriorClues.setText(getString(R.string.PRIOR_CLUES));
			loLlClues.addView(loTvPriorClues);
		}

		while (loPriorCluesCursor.moveToNext())
		{
			TextViewControl loTvClue = new TextViewControl(this);
			loTvClue.setText("For " + loPriorCluesCursor.getInt(loPriorCluesCursor.getColumnIndex("inWeightage")) + " Points: "
					+ loPriorCluesCursor.getString(loPriorCluesCursor.getColumnIndex("stClue")));
			loLlClues.addView(loTvClue);
		}

		loPriorCluesCursor.close();
	}

	/**
	 * Suggestion rows for the answer field. The adapter needs an _id column, which
	 * tblSuggestions names inSuggestionId, so the rows are copied into a MatrixCursor.
	 */
	private Cursor getSuggestions(String fsText)
	{
		DatabaseManager loDb = new DatabaseManager(this);
		loDb.open();

		Cursor loCursor = loDb.getSuggestionsStartingWith(fsText);

		if (loCursor.getCount() == 0)
		{
			loCursor.close();
			loCursor = loDb.getSuggestions(fsText);
		}

		MatrixCursor loSuggestions = new MatrixCursor(new String[] { "_id", "stSuggestionText" });

		while (loCursor.moveToNext())
			loSuggestions.addRow(new Object[] { loCursor.getInt(loCursor.getColumnIndex("inSuggestionId")),
					loCursor.getString(loCursor.getColumnIndex("stSuggestionText")) });

		loCursor.close();
		loDb.close();

		return loSuggestions;
	}

	/**
	 * Records the answer: right when it equals the title, ignoring case and surrounding blanks. A
	 * right answer, or a wrong one on the last clue, ends the song. A snarky comment follows.
	 */
	private void submitAnswer(String fsAnswer)
	{
		//An empty answer is not submitted
		if (fsAnswer.trim().length() == 0)
			return;

		final int liResult = fsAnswer.trim().equalsIgnoreCase(msTitle.trim()) ? 1 : 0;
		final boolean lbIsPlayed = liResult == 1 || miPoints == 1;

		DatabaseManager loDb = new DatabaseManager(this);
		loDb.open();
		loDb.insertAnswer(miSongId, miClueId, fsAnswer, miPoints, liResult, Common.getCurrentDateTimeString(), lbIsPlayed ? 1 : 0);

		//A snarky comment not yet shown, whose id is then kept so it is not repeated
		String lsComment = null;
		String lsIds = AppGlobal.getSnarkyCommentIds();
		Cursor loCursor = loDb.getSnarkyComment(miPoints, liResult, lsIds);

		if (loCursor.moveToFirst())
		{
			lsComment = loCursor.getString(loCursor.getColumnIndex("stComment"));
			String lsId = loCursor.getString(loCursor.getColumnIndex("inSnarkyCommentId"));
			AppGlobal.setSnarkyCommentIds(lsIds.length() == 0 ? lsId : lsIds + "," + lsId);
		}

		loCursor.close();
		loDb.close();

		if (lsComment == null)
		{
			showNext(liResult, lbIsPlayed);
			return;
		}

		Popup loPopup = new Popup(this, lsComment, liResult);
		loPopup.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface foDialog)
			{
				showNext(liResult, lbIsPlayed);
			}
		});
		loPopup.show();
	}

	/***Opens the answer screen once the song is played, else shows the next clue.*/
	private void showNext(int fiResult, boolean fbIsPlayed)
	{
		if (fbIsPlayed)
		{
			showAnswer(fiResult);
			return;
		}

		miPoints--;
		moEtAnswer.setText("");

		DatabaseManager loDb = new DatabaseManager(this);
		loDb.open();
		showClue(loDb);
		loDb.close();
	}

	private void showAnswer(int fiResult)
	{
		Intent loIntent = new Intent(this, AnswerScreen.class);
		loIntent.putExtra("Points", miPoints);
		loIntent.putExtra("Result", fiResult);
		loIntent.putExtra("Song", miSongNumber);
		loIntent.putExtra("SongId", miSongId);
		startActivity(loIntent);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);

		finish();
	}

	//Next button click handler: Yes (the dialog's cancel) gives up the song, No only closes it
	public void onBtnNext_Click(View foView)
	{
		PopupNext loDialog = new PopupNext(this);
		// Back must not count as Yes
		loDialog.setCancelable(false);
		loDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface foDialog)
			{
				DatabaseManager loDb = new DatabaseManager(GameScreen.this);
				loDb.open();
				loDb.insertAnswer(miSongId, miClueId, "", miPoints, 0, Common.getCurrentDateTimeString(), 1);
				loDb.close();

				showAnswer(0);
			}
		});
		loDialog.show();
	}

	//Back button click handler
	public void onBackClick(View foView)
	{
		finish();

		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
