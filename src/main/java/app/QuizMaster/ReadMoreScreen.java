/*
 * Builds the result page shown after a song is answered. initializeComponents reads the Points,
 * Result and SongId extras and advances a shared songs-played counter in AppGlobal. It then pulls
 * the song's title and artist, the count of played songs, the total score and the song's prior
 * clues from DatabaseManager, and appends one styled TextViewControl per line into the llAnswer
 * layout, ending with an HTML scoring table. Each line mixes two asset fonts through
 * CustomTypefaceSpan, with span boundaries taken from the running lengths of the pieces joined in
 * addPoints and addPriorClues.
 */
package app.QuizMaster;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.QuizMaster.controls.TextViewControl;
import app.QuizMaster.database.DatabaseManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ReadMoreScreen extends Activity {

	int miSongId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.readmore_screen);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);

		initializeComponents();
	}

	private void initializeComponents() {
		setTitleBar();

		// The launching intent must carry extras, or getExtras() returns null here; a missing key
		// reads as 0.
		int liPoints = getIntent().getExtras().getInt("Points");
		int liResult = getIntent().getExtras().getInt("Result");
		miSongId = getIntent().getExtras().getInt("SongId");

		int liSongsPlayed = AppGlobal.getSongsPlayed();

		/* If songs played has not reached the limit of three then increment the count.
		 * Else assign zero. */
		if (liSongsPlayed < 3) {
			AppGlobal.setSongPlayed(liSongsPlayed + 1);
		} else {
			// The counter runs 0, 1, 2, 3 and then wraps to 0, and the wrap also clears the stored
			// snarky comment ids.
			AppGlobal.setSongPlayed(0);
			AppGlobal.setSnarkyCommentIds("");
		}

		// Clue position derived from the points: 10 points gives 1 and 7 points gives 4. A Result
		// of 0 forces both values to 0 below, and the points line further down is shown only while
		// this value is above 0.
		int liAnsweredOnClue = 10
				- liPoints + 1;

		if (liResult == 0) {
			liPoints = 0;
			liAnsweredOnClue = 0;
		}

		String lsAnswer = null;
		String lsArtist = null;

		DatabaseManager loDb = new DatabaseManager(this);
		// One open connection serves every query below and is closed only after the clue cursor is
		// done.
		loDb.open();
		Cursor loAnswerCursor = loDb.getSongName(miSongId);
		if (loAnswerCursor != null) {
			if (loAnswerCursor.getCount() > 0) {
				// A fresh cursor sits before the first row; only that first row is read for title
				// and artist, and both stay null when no row comes back.
				if (loAnswerCursor.isBeforeFirst())
					loAnswerCursor.moveToNext();
				if (!loAnswerCursor.isAfterLast()) {
					lsAnswer = loAnswerCursor.getString(loAnswerCursor
							.getColumnIndex("stTitle"));
					lsArtist = loAnswerCursor.getString(loAnswerCursor
							.getColumnIndex("stArtist"));
				}
			}
			loAnswerCursor.close();
		}

		/* To get total songs played */
		int liTotalSongsPlayed = 0;
		Cursor loCursor = loDb.getSongsPlayed();
		if (loCursor != null) {
			// The number of rows returned is taken as the number of songs played.
			liTotalSongsPlayed = loCursor.getCount();
			loCursor.close();
		}

		/* To get total score */
		int liTotalScore = 0;
		Cursor loTotalScoreCursor = loDb.getTotalScore();
		double ldAverageScore = 0;
		if (loTotalScoreCursor != null) {
			if (loTotalScoreCursor.getCount() > 0) {
				if (loTotalScoreCursor.isBeforeFirst())
					loTotalScoreCursor.moveToNext();
				if (!loTotalScoreCursor.isAfterLast()) {
					liTotalScore = loTotalScoreCursor.getInt(loTotalScoreCursor
							.getColumnIndex("Total Score"));

					// The average is computed only for a non-zero total, so a zero score leaves it
					// at 0. Example: 47 points over 6 songs gives 7.8333.
					if (liTotalScore != 0) {
						ldAverageScore = (double) liTotalScore / liTotalSongsPlayed;
					}
				}
			}
			loTotalScoreCursor.close();
		}

		/* Locale-independent format so the rounded value can be parsed back */
		DecimalFormat f = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
		// Rounds to one decimal by formatting and parsing back: 7.8333 formats as "7.8" and parses
		// to 7.8. US symbols keep the decimal separator a dot, which Double.valueOf needs.
		ldAverageScore = Double.valueOf(f.format(ldAverageScore));

		LinearLayout loParentView = (LinearLayout) findViewById(R.id.llAnswer);
		// Clears earlier rows so every line below is appended to an empty layout.
		loParentView.removeAllViews();

		addPoints("The answer is: ", lsAnswer, " by ", lsArtist + ".", "", "",
				loParentView);
		if (liAnsweredOnClue > 0) {
			addPoints("Correct for ", liPoints + "", " points.", "", "", "",
					loParentView);
		}
		addPoints("You've answered ", liTotalSongsPlayed + "",
				" songs for a total of ", liTotalScore + "",
				" points. Your average points per song is ", ldAverageScore
						+ "", loParentView);

		// To display clues

		Cursor loPriorCluesCursor = loDb.getPriorClue(miSongId, "DESC");
		String lsClueText = null;

		if (loPriorCluesCursor != null) {
			// The underlined clue heading is added only when the song has at least one prior clue.
			if (loPriorCluesCursor.getCount() > 0) {

				// Clue heading

				TextViewControl loTvPriorClue = new TextViewControl(this);
				loTvPriorClue.setTextAppearance(this, R.style.clueTextStyle);

				SpannableString loSpan = new SpannableString(getString(R.string.CLUES));
				loSpan.setSpan(new UnderlineSpan(), 0, loSpan.length(), 0);

				loTvPriorClue.setText(loSpan);
				loTvPriorClue.setPadding(0, 0, 0, (int) this.getResources()
						.getDimension(R.dimen.margin_between_view));
				loParentView.addView(loTvPriorClue);

				if (loPriorCluesCursor.isBeforeFirst())
					loPriorCluesCursor.moveToNext();

				// Each clue row becomes one line pairing its weightage with its text.
				while (!loPriorCluesCursor.isAfterLast()) {

					lsClueText = loPriorCluesCursor.getString(loPriorCluesCursor
							.getColumnIndex("stClue"));
					int liClueWeightage = loPriorCluesCursor.getInt(loPriorCluesCursor
									.getColumnIndex("inWeightage"));

					addPriorClues(liClueWeightage, lsClueText, loParentView);

					loPriorCluesCursor.moveToNext();

				}

			}
			loPriorCluesCursor.close();
		}
		loDb.close();

		// for scoring info
		addScoringTable(loParentView);

	}

	public void setTitleBar() {

		TextView loTvTitleBar = (TextView) this.findViewById(R.id.tvTitleBar);

		String lsTitleText = null;
		String lsMusicQuizText = null;

		switch (1) {
		case 1:
			lsTitleText = this.getString(R.string.QUIZ_NAME_80S);
			lsMusicQuizText = this.getString(R.string.YEAR_80);
			break;

		case 2:
			lsTitleText = this.getString(R.string.QUIZ_NAME_90S);
			lsMusicQuizText = this.getString(R.string.YEAR_90);
			break;

		case 3:
			lsTitleText = this.getString(R.string.QUIZ_NAME_00S);
			lsMusicQuizText = this.getString(R.string.YEAR_00);
			break;
		}

		// Both lines come from format strings; Html.fromHtml turns the <br> into a line break and
		// shrinks the second line with <small>.
		lsTitleText = String
				.format(this.getString(R.string.TITLE_BAR_TEXT), lsTitleText);
		lsMusicQuizText = String.format(
				this.getString(R.string.TITLE_BAR_MUSIC_QUIZ), lsMusicQuizText);

		loTvTitleBar.setText(Html.fromHtml(lsTitleText + "<br>" + "<small>"
				+ lsMusicQuizText + "</small>"));

		Button loBtnBack = (Button) this.findViewById(R.id.btnBack);
		loBtnBack.setBackgroundResource(R.drawable.close);
	}

	/**
	 * Each argument is one piece of the line, and the running concatenations give the end offset
	 * of every piece. Example: "The answer is: " + "Help" + " by " + "X." gives ends 15, 19, 23,
	 * 25, 25 and 25, so the title covers 15 to 19 and the artist 23 to 25.
	 */
	public void addPoints(String fsPreText, String fsPreValue, String fsPostText,
			String fsPostValue, String fsLastText, String fsLasteTextValue,
			LinearLayout foParentView) {
		TextViewControl loView = new TextViewControl(this);

		String lsPreText = fsPreText;
		loView.setTextAppearance(this, R.style.clueTextStyle);
		String lsPreString = lsPreText + fsPreValue;
		String lsPostText = lsPreString + fsPostText;
		String lsText = lsPostText + fsPostValue;
		String lsLastText = lsText + fsLastText;
		String lsLastTextValue = lsLastText + fsLasteTextValue;

		loView.setText(setPointsText(lsLastTextValue, lsPreText.length(),
				lsPreString.length(), lsPostText.length(), lsText.length(),
				lsLastText.length(), lsLastTextValue.length()));

		// Bottom padding separates this line from the next; clue lines get no padding and end with
		// a newline instead.
		loView.setPadding(0, 0, 0, (int) this.getResources().getDimension(
				R.dimen.margin_between_view));
		foParentView.addView(loView);
	}

	public void addPriorClues(int fiClueWeightage,String fsClueText, LinearLayout foParentView) {
		TextViewControl loView = new TextViewControl(this);

		// Example: weightage 8 gives the header "For 8 Points: ", which setClueText draws in the
		// medium font ahead of the clue text in the light font.
		String lsPointsString = "For " + fiClueWeightage + " Points: ";
		loView.setTextAppearance(this, R.style.clueTextStyle);
		String lsClue = lsPointsString + fsClueText;

		loView.setText(setClueText(lsClue, lsPointsString.length(),
				lsClue.length()));

		foParentView.addView(loView);
	}

	public void addScoringTable(LinearLayout foParentView) {
		TextViewControl loScoringTable = new TextViewControl(this);
		loScoringTable.setTextAppearance(this, R.style.clueTextStyle);
		String lsScoringTable = "";

		switch (1) {
		case 1:
			lsScoringTable = this.getString(R.string.SCORING_TABLE_80S);
			break;
		case 2:
			lsScoringTable = this.getString(R.string.SCORING_TABLE_90S);
			break;
		case 3:
			lsScoringTable = this.getString(R.string.SCORING_TABLE_00S);
			break;
		}

		// The scoring text is an HTML string resource, so its markup is rendered rather than
		// shown.
		loScoringTable.setText(Html.fromHtml(lsScoringTable));
		foParentView.addView(loScoringTable);

	}

	/** To set custom typeface in text view */
	public SpannableStringBuilder setPointsText(
			String fsText, int fiPreTextLength, int fiPreValueLength, int fiPostTextLength,
			int fiPostValueLength, int fiLastTextLength, int fiLastTextValueLength) {
		
		// Spans alternate medium and light fonts over consecutive ranges ending at the given
		// offsets, so fixed wording is medium and values are light; text past the fifth boundary
		// keeps the view's own typeface.
		SpannableStringBuilder loSpannableStringBuilder = new SpannableStringBuilder(fsText);

		/* Span 1 */
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(
				getAssets(), "HelveticaNeue_Medium.ttf")), 0, fiPreTextLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		/* Span 2 */
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(
				getAssets(), "HelveticaNeue_Light.ttf")), fiPreTextLength,
				fiPreValueLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		/* Span 3 */
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(
				getAssets(), "HelveticaNeue_Medium.ttf")), fiPreValueLength,
				fiPostTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		/* Span 4 */
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(
				getAssets(), "HelveticaNeue_Light.ttf")), fiPostTextLength,
				fiPostValueLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		/* Span 5 */
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(
				getAssets(), "HelveticaNeue_Medium.ttf")), fiPostValueLength,
				fiLastTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return loSpannableStringBuilder;
	}
	
	/** To set custom typeface in text view */
	public SpannableStringBuilder setClueText(String fsClue, int fiHeaderLength, int fiClueTextLength) {

		SpannableStringBuilder loSpannableStringBuilder = new SpannableStringBuilder(fsClue);

		/* Span 1 */
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(
				getAssets(), "HelveticaNeue_Medium.ttf")), 0, fiHeaderLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		/* Span 2 */
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(
				getAssets(), "HelveticaNeue_Light.ttf")), fiHeaderLength,
				fiClueTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		/* Span 3 */
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(
				getAssets(), "HelveticaNeue_Medium.ttf")), 0,
				fiHeaderLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// The newline is appended after the spans are set, so it lies outside them and ends each
		// clue view with an empty line.
		loSpannableStringBuilder.append("\n");
		
		return loSpannableStringBuilder;
	}

	/** To set custom typeface in text view */
	public class CustomTypefaceSpan extends MetricAffectingSpan {
		/** An <code>Typeface</code> object */
		private final Typeface typeface;

		/**
		 * Apply the given {@link Typeface} to the spanned text.
		 */
		public CustomTypefaceSpan(final Typeface foTypeface) {
			typeface = foTypeface;
		}

		/**
		 * Being a MetricAffectingSpan, the font is applied both when measuring and when drawing,
		 * so line widths match the glyphs drawn.
		 */
		@Override
		public void updateDrawState(final TextPaint ds) {
			apply(ds);
		}

		@Override
		public void updateMeasureState(final TextPaint paint) {
			apply(paint);
		}

		private void apply(final Paint paint) {

			final Typeface oldTypeface = paint.getTypeface();
			final int oldStyle = oldTypeface != null ? oldTypeface.getStyle()
					: 0;
			// Styles the previous typeface had but the new one lacks are imitated. Example: a bold
			// paint (style 1) with a regular font (style 0) gives 1 & ~0 = 1, which turns on fake
			// bold; a bold font would give 0.
			final int fakeStyle = oldStyle & ~typeface.getStyle();

			if ((fakeStyle & Typeface.BOLD) != 0) {
				paint.setFakeBoldText(true);
			}

			if ((fakeStyle & Typeface.ITALIC) != 0) {
				paint.setTextSkewX(-0.25f);
			}

			paint.setTypeface(typeface);
		}
	}

	public void onBackClick(View foView) {
		finish();
		// Closes with slide-out and fade animations instead of the default transition.
		this.overridePendingTransition(R.anim.slide_out, R.anim.fadeout);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		this.overridePendingTransition(R.anim.slide_out, R.anim.fadeout);
	}

}
