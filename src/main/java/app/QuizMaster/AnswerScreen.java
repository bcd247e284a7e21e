/*
 * Shows the result of one quiz round and routes the player onward. initializeComponents reads the
 * round's points, result and song numbers from the launching Intent and advances the global
 * songs-played counter. It then queries DatabaseManager for the song's title, artist, video and
 * store links, the overall totals and the prior clues, and appends styled TextViews to llAnswer in
 * reading order. The YouTube player arrives through onInitializationSuccess and cues msYoutube,
 * which the database read fills in. Next compares miSongNumber with the total and unlocked song
 * counts to pick the next screen. Buy hands the two store links to BuyPopup.
 */
package app.QuizMaster;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.QuizMaster.controls.TextViewControl;
import app.QuizMaster.database.DatabaseManager;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.OnFullscreenListener;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AnswerScreen extends SocialNetworkingAndYoutube
{
	/**
	 * miSongNumber is the running song number that is shown and compared in onBtnNext_Click, while
	 * miSongId keys every database query here.
	 */
	int miSongNumber; 
	int miSongId;  
	YouTubePlayerView moYouTubePlayerView;
	YouTubePlayer moYouTubePlayer;
	/**
	 * Store links from the song's row, handed to BuyPopup; they stay null when no row is found.
	 */
	String msGooglePlay, msAmazon;
	/**
	 * Value of the stVideoLink column, passed to cueVideo once the player is ready.
	 */
	String msYoutube; 
	/**
	 * Kept current by the player's fullscreen listener; onBackPressed reads it to leave fullscreen
	 * instead of closing the screen.
	 */
	boolean mbIsFullScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, and the custom title layout can
		// only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.answer_screen);

		//Set the title from xml
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);


		initializeComponents();
	}

	private void initializeComponents()
	{
		setTitleBar();

		moYouTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube);
		// Registers this activity as the initialization listener, so the player itself reaches
		// this class through onInitializationSuccess.
		moYouTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

		// The launching Intent must carry extras, since getExtras() is dereferenced directly; a
		// missing key reads as 0.
		int liPoints = getIntent().getExtras().getInt("Points");
		int liResult = getIntent().getExtras().getInt("Result");
		miSongNumber = getIntent().getExtras().getInt("Song");
		miSongId = getIntent().getExtras().getInt("SongId");
		String lsAnswer = null;
		String lsArtist = null;

		//If Songs played counter is less then 3 increase songs played counter by 1 
		//If Songs played counter is 3 reset counter to 0.
		int liSongsPlayed = AppGlobal.getSongsPlayed();

		// The counter cycles 0, 1, 2, 3, 0. For example, 2 becomes 3, and 3 resets to 0 and also
		// clears the stored comment ids.
		if (liSongsPlayed < 3)
			AppGlobal.setSongPlayed(liSongsPlayed + 1);
		else
		{
			AppGlobal.setSongPlayed(0);
			AppGlobal.setSnarkyCommentIds("");
		}

		//Calculate number of clue it was answered on
		int liAnsweredOnClue = (10 - liPoints) + 1;

		// A Result of 0 zeroes both values, so "Points: 0" is shown and the "Correct for" line
		// below is skipped.
		if (liResult == 0)
		{
			liAnsweredOnClue = 0;
			liPoints = 0;
		}

		TextViewControl loTvSongNumber = (TextViewControl) findViewById(R.id.tvSongNumber);
		loTvSongNumber.setText("Song #: " + miSongNumber);

		TextViewControl loTvPoints = (TextViewControl) findViewById(R.id.tvPoints);
		loTvPoints.setText("Points: " + liPoints);

		DatabaseManager loDb = new DatabaseManager(this);

		loDb.open();

		// Only the first row is read. If the cursor is null or empty, the answer, artist and links
		// remain null.
		Cursor loAnswerCursor = loDb.getSongName(miSongId);

		if (loAnswerCursor != null)
		{
			if (loAnswerCursor.getCount() > 0)
			{
				// A fresh cursor sits before the first row, so it must be moved there before any
				// column is read.
				if (loAnswerCursor.isBeforeFirst())
					loAnswerCursor.moveToNext();

				if (!loAnswerCursor.isAfterLast())
				{
					lsAnswer = loAnswerCursor.getString(loAnswerCursor.getColumnIndex("stTitle"));
					lsArtist = loAnswerCursor.getString(loAnswerCursor.getColumnIndex("stArtist"));
					msYoutube = loAnswerCursor.getString(loAnswerCursor.getColumnIndex("stVideoLink"));
					msGooglePlay = loAnswerCursor.getString(loAnswerCursor.getColumnIndex("stGooglePlayPurchaseLink"));
					msAmazon = loAnswerCursor.getString(loAnswerCursor.getColumnIndex("stAmazonPurchaseLink"));
				}
			}

			loAnswerCursor.close();
		}
		
		int liTotalSongsPlayed = 0;
		int liTotalScore = 0;
		double ldAverageScore = 0.0;
		
		Cursor loCursor = loDb.getSongsPlayed();
		
		if (loCursor != null)
		{
			// Each returned row is one played song, so the row count is the total played.
			liTotalSongsPlayed = loCursor.getCount();
			loCursor.close();
		}
		
		Cursor loTotalScoreCursor = loDb.getTotalScore();
		
		if (loTotalScoreCursor != null)
		{
			if (loTotalScoreCursor.getCount() > 0)
			{
				if (loTotalScoreCursor.isBeforeFirst())
					loTotalScoreCursor.moveToNext();
				
				if (!loTotalScoreCursor.isAfterLast())
				{
					// Reads the aggregate aliased "Total Score". The average is computed only when
					// the total is nonzero and otherwise stays 0.0.
					liTotalScore = loTotalScoreCursor.getInt(loTotalScoreCursor.getColumnIndex("Total Score")); 
					
					if (liTotalScore != 0)
						ldAverageScore = ((double)liTotalScore/liTotalSongsPlayed);
				}
			}
			
			loTotalScoreCursor.close();
		}
		
		// "#.#" keeps at most one decimal and drops a trailing zero before the value is parsed
		// back. For example, 23 points over 3 songs gives 7.666…, which is shown as 7.7. US symbols
		// keep the decimal point that Double.valueOf reads, whatever the device's locale.
		DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
		ldAverageScore = Double.valueOf(df.format(ldAverageScore));
		 
		LinearLayout loParentView = (LinearLayout)findViewById(R.id.llAnswer);
		// Clearing first means the rows below appear in this order: answer, points (when correct),
		// totals, clue header with clues, and the scoring table.
		loParentView.removeAllViews();
		// addPoints takes three label/value pairs, and empty strings fill the slots a line does
		// not use.
		addPoints("The answer is: ", lsAnswer, " by ", lsArtist + ".", "", "", loParentView);
		
		if (liAnsweredOnClue > 0)
			addPoints("Correct for ", "" + liPoints, " points.", "", "", "", loParentView);
		
		addPoints("You've answered ", "" + liTotalSongsPlayed, " songs for a total of ", "" + liTotalScore, " points. Your average points per song is ", "" + ldAverageScore, loParentView);
		
		// "DESC" sets the order the clues are listed in. The header is added only when at least
		// one clue exists.
		Cursor loPriorCluesCursor = loDb.getPriorClue(miSongId, "DESC");

		if (loPriorCluesCursor != null)
		{
			if (loPriorCluesCursor.getCount() > 0)
			{
				//Clues text view
				TextViewControl loTvPriorClue = new TextViewControl(this);
				loTvPriorClue.setTextAppearance(this, R.style.clueTextStyle);
				
				//To show Text underlined in review screen
				SpannableString loSpan = new SpannableString(getString(R.string.CLUES));
				// Flag 0 is enough here because the span covers the whole fixed string and the
				// text is never edited.
				loSpan.setSpan(new UnderlineSpan(), 0, loSpan.length(), 0);

				loTvPriorClue.setText(loSpan);
				loTvPriorClue.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.margin_between_view));
				loParentView.addView(loTvPriorClue);


				if (loPriorCluesCursor.isBeforeFirst())
					loPriorCluesCursor.moveToNext();

				// One TextView per clue row, in cursor order.
				while (!loPriorCluesCursor.isAfterLast())
				{
					String lsClueText = loPriorCluesCursor.getString(loPriorCluesCursor.getColumnIndex("stClue"));
					int liClueWeightage = loPriorCluesCursor.getInt(loPriorCluesCursor.getColumnIndex("inWeightage"));

					addPriorClues(liClueWeightage, lsClueText, loParentView);

					loPriorCluesCursor.moveToNext();
				}
			}

			loPriorCluesCursor.close();
		}

		// Closed only after every cursor is consumed; the scoring table that follows comes from
		// string resources, not the database.
		loDb.close();

		//Adding Scoring table to the view
		addScoringTable(loParentView);

		// Declared final so the click listener can capture it. It forwards the possibly zeroed
		// points, the result and the song id.
		final Intent loIntent = new Intent(this, ReadMoreScreen.class);
		loIntent.putExtra("Points", liPoints);
		loIntent.putExtra("Result", liResult);
		loIntent.putExtra("SongId",miSongId);


		Button loBtnReadMore = (Button)findViewById(R.id.btnReadMore);

		loBtnReadMore.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View foView) 
			{
				startActivity(loIntent);

				overridePendingTransition(R.anim.slide_up, R.anim.fadeout);
			}
		});


		// Keeps the soft keyboard hidden whenever this window has focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void read_more(View foVie)
	{
	}

	/**
	 * liTvCount is fixed at 1, so the 80s strings are chosen. Both are formatted into their
	 * templates and joined as HTML, with the second part on a smaller line.
	 */
	public void setTitleBar()
	{
		TextView loTvTitleBar = (TextView) findViewById(R.id.tvTitleBar);

		int liTvCount = 1;
		String lsTitleText = null;
		String lsMusicQuizText = null;

		switch (liTvCount)
		{
			//80s
			case 1:
				lsTitleText = getString(R.string.QUIZ_NAME_80S);
				lsMusicQuizText = getString(R.string.YEAR_80);
			break;

			//90s
			case 2:
				lsTitleText = getString(R.string.QUIZ_NAME_90S);
				lsMusicQuizText = getString(R.string.YEAR_90);
			break;

			//00s
			case 3:
				lsTitleText = getString(R.string.QUIZ_NAME_00S);
				lsMusicQuizText = getString(R.string.YEAR_00);
			break;
		}

		lsTitleText = String.format(getString(R.string.TITLE_BAR_TEXT), lsTitleText);
		lsMusicQuizText = String.format(getString(R.string.TITLE_BAR_MUSIC_QUIZ), lsMusicQuizText);

		loTvTitleBar.setText(Html.fromHtml(lsTitleText + "<br><small>" + lsMusicQuizText + "</small>"));
	}

	/**
	 * Builds running prefixes of the final text, and each prefix length is the end offset of one
	 * segment. For "Correct for ", "7" and " points." with empty last slots, the offsets are 12,
	 * 13, 21, 21, 21 and 21.
	 */
	public void addPoints(String fsPreText, String fsPreValue, String fsPostText, String fsPostValue, String fsLastText, String fsLasteTextValue, LinearLayout foParentView)
	{
		TextView loView = new TextView(this);
		String lsPostText = fsPreText;
		loView.setTextAppearance(this, R.style.clueTextStyle); 

		String lsPreString = lsPostText + fsPreValue;

		lsPostText += fsPreValue + fsPostText;
		String lsText = lsPostText + fsPostValue;
		String LsLastText = lsText + fsLastText;
		String lsLastTextValue = LsLastText + fsLasteTextValue;

		loView.setText(setPointsText(lsLastTextValue , fsPreText.length(), lsPreString.length(), lsPostText.length(),
				lsText.length(), LsLastText.length(), lsLastTextValue.length()));
		loView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.margin_between_view));
		foParentView.addView(loView);
	}
	
	/**
	 * Produces a line such as "For 7 Points: " followed by the clue text, with the header and the
	 * clue in different fonts.
	 */
	public void addPriorClues(int fiClueWeightage, String fsClueText, LinearLayout foParentView)
	{
		TextView loView = new TextView(this);
		String lsHeader = "For " + fiClueWeightage + " Points: ";
		loView.setTextAppearance(this, R.style.clueTextStyle);

		String lsClue = lsHeader + fsClueText;

		loView.setText(setClueText(lsClue, lsHeader.length(), lsClue.length()));
		foParentView.addView(loView);
	}

	/**
	 * iTv is fixed at 1, so the 80s scoring table resource is rendered as HTML.
	 */
	public void addScoringTable(LinearLayout foParentView)
	{
		TextView loScoringTable;

		loScoringTable = new TextView(this);
		loScoringTable.setTextAppearance(this, R.style.clueTextStyle);
		String lsScoringTable = "";

		int iTv = 1;

		switch (iTv)
		{
			//80s
			case 1:
				lsScoringTable = getString(R.string.SCORING_TABLE_80S);
				break;

				//90s
			case 2:
				lsScoringTable = getString(R.string.SCORING_TABLE_90S);
				break;

				//00s
			case 3:
				lsScoringTable = getString(R.string.SCORING_TABLE_00S);
				break;
		}

		loScoringTable.setText(Html.fromHtml(lsScoringTable));
		foParentView.addView(loScoringTable);
	}
 
	/**
	 * Label ranges get the Medium font and value ranges get the Light font, each running from the
	 * previous cumulative offset to the next. Each span loads its typeface from assets again.
	 */
	public SpannableStringBuilder setPointsText(String fsText, int fiPreTextLength, int fiPreValueLength,
			int fiPostTextLength, int fiPostValueLength, int fiLastTextLength, int fiLastTextValueLength)
	{
		SpannableStringBuilder loSpannableStringBuilder = new SpannableStringBuilder(fsText);
		
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(getAssets(), "HelveticaNeue_Medium.ttf")), 0, fiPreTextLength,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(getAssets(), "HelveticaNeue_Light.ttf")), fiPreTextLength, fiPreValueLength,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(getAssets(), "HelveticaNeue_Medium.ttf")), fiPreValueLength, fiPostTextLength,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(getAssets(), "HelveticaNeue_Light.ttf")), fiPostTextLength, fiPostValueLength,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(getAssets(), "HelveticaNeue_Medium.ttf")), fiPostValueLength, fiLastTextLength ,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		
		return loSpannableStringBuilder;
	}
	
	/**
	 * The header range gets Medium and the rest gets Light. The newline is appended after the
	 * spans are set, and exclusive bounds keep it outside them, which separates consecutive clues.
	 */
	public SpannableStringBuilder setClueText(String fsClue, int fiHeaderLength, int fiClueTextLength)
	{
		SpannableStringBuilder loSpannableStringBuilder = new SpannableStringBuilder(fsClue);
		
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(getAssets(), "HelveticaNeue_Medium.ttf")), 0, fiHeaderLength,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(getAssets(), "HelveticaNeue_Light.ttf")), fiHeaderLength, fiClueTextLength,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		//Setting Header font Medium and style to Assests font as it is difficult to
		//set this style in xml itself 
		loSpannableStringBuilder.setSpan(new CustomTypefaceSpan(Typeface.createFromAsset(getAssets(), "HelveticaNeue_Medium.ttf")), 0, fiHeaderLength,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		loSpannableStringBuilder.append("\n");
		
		return loSpannableStringBuilder;
	}

	//Next button click button handler
	public void onBtnNext_Click(View foView)
	{
		// Reads the "Total Songs" and "Unlocked Songs" aggregates, and each stays 0 if its query
		// returns nothing.
		DatabaseManager loDb = new DatabaseManager(this);

		loDb.open();

		int liTotalSongsAvailable = 0;
		int liUnlockedSongs = 0;

		Cursor loTotalSongsCursor = loDb.getTotalSongs();

		if (loTotalSongsCursor != null)
		{
			if (loTotalSongsCursor.getCount() > 0)
			{
				if (loTotalSongsCursor.isBeforeFirst())
					loTotalSongsCursor.moveToNext();

				if (!loTotalSongsCursor.isAfterLast())
					liTotalSongsAvailable = loTotalSongsCursor.getInt(loTotalSongsCursor.getColumnIndex("Total Songs"));
			}

			loTotalSongsCursor.close();
		}

		Cursor loUnlockedSongsCursor = loDb.getUnlockedSongs();

		if (loUnlockedSongsCursor != null)
		{
			if (loUnlockedSongsCursor.getCount() > 0)
			{
				if (loUnlockedSongsCursor.isBeforeFirst())
					loUnlockedSongsCursor.moveToNext();

				if (!loUnlockedSongsCursor.isAfterLast())
					liUnlockedSongs = loUnlockedSongsCursor.getInt(loUnlockedSongsCursor.getColumnIndex("Unlocked Songs"));
			}

			loUnlockedSongsCursor.close();
		}

		loDb.close();

		Intent loIntent = null;

		//If all songs are played then show congratulation screen
		if (miSongNumber == liTotalSongsAvailable)
			loIntent = new Intent(this, CompletedGameScreen.class);
		//If songs are locked then show Unlock screen
		else if (miSongNumber == liUnlockedSongs)
		{
			loIntent = new Intent(this, UnlockSongs.class);
			loIntent.putExtra("message", true);
		}
		//Else start the next game screen
		else
			loIntent = new Intent(this, GameScreen.class);

		startActivity(loIntent);

		overridePendingTransition(R.anim.fadein, R.anim.fadeout);

		// Finishing removes this screen, so Back from the next screen does not return here.
		finish();
	}

	//Buy button click handler
	public void onBtnBuy_Click(View foView)
	{
		// Clicking outside the dialog cancels it, and the windowAnimations style animates it in
		// and out.
		BuyPopup loDialog = new BuyPopup(this, msGooglePlay, msAmazon);
		loDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		loDialog.setCanceledOnTouchOutside(true);
		loDialog.show();   
	}

	//Back button click handler
	public void onBackClick(View v)
	{
		finish();

		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/**
	 * The four share handlers delegate to the inherited share methods without arguments.
	 */
	public void btnFacebook_Click(View v)
	{
		FacebookShare();
	}

	public void btnTwitter_Click(View v)
	{
		TwitterShare();
	}

	public void btnGoogle_Click(View v)
	{
		GooglePlusShare();
	}

	//Generic share button handler
	public void btnShare_Click(View v)
	{
		Share();
	}

	@Override
	public void onBackPressed()
	{	
		// While the video is fullscreen, Back only exits fullscreen and keeps the activity open.
		if (mbIsFullScreen)
			moYouTubePlayer.setFullscreen(false);
		else
		{
			super.onBackPressed();
			
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
	}

	@Override
	public void onInitializationSuccess(Provider foProvider, YouTubePlayer foYouTubePlayer, boolean fbWasRestored) 
	{
		moYouTubePlayer = foYouTubePlayer;

		// cueVideo loads the video without starting it. A restored player keeps its own state, so
		// nothing is cued again.
		if (!fbWasRestored)
			foYouTubePlayer.cueVideo(msYoutube); 

		foYouTubePlayer.setOnFullscreenListener(new OnFullscreenListener()
		{
			@Override
			public void onFullscreen(boolean fbIsFullScreen)
			{
				mbIsFullScreen = fbIsFullScreen;
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration foNewConfig)
	{
		super.onConfigurationChanged(foNewConfig);
	}

	@Override
	protected Provider getYouTubePlayerProvider() 
	{
		return moYouTubePlayerView;
	}

	@Override
	protected void onStop()
	{
		// The player is null until initialization succeeds, so the check guards a stop that
		// happens before then.
		if (moYouTubePlayer != null && moYouTubePlayer.isPlaying())
			moYouTubePlayer.pause();

		super.onStop();
	}

	/**
	 * Applies a fixed typeface during both measuring and drawing, so the text is measured and
	 * drawn with the same font. When the new typeface lacks bold or italic styling that the paint
	 * already had, that styling is imitated.
	 */
	public class CustomTypefaceSpan extends MetricAffectingSpan
	{ 
		private final Typeface typeface;

		public CustomTypefaceSpan(Typeface typeface)
		{
			this.typeface = typeface;
		}

		@Override
		public void updateDrawState(TextPaint ds)
		{
			apply(ds);
		}

		@Override
		public void updateMeasureState(TextPaint paint)
		{
			apply(paint);
		}

		// apply font
		private void apply(Paint paint)
		{
			Typeface oldTypeface = paint.getTypeface();
			int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
			// The bits cover the styles that were requested but are missing from the typeface. For
			// example, BOLD_ITALIC (3) over a NORMAL face (0) gives 3, which turns on fake bold
			// and a -0.25 skew.
			int fakeStyle = oldStyle & ~typeface.getStyle();

			if ((fakeStyle & Typeface.BOLD) != 0)
				paint.setFakeBoldText(true);
			if ((fakeStyle & Typeface.ITALIC) != 0)
				paint.setTextSkewX(-0.25f);

			paint.setTypeface(typeface);
		}
	}
}
