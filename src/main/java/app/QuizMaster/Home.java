package app.QuizMaster;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import app.QuizMaster.controls.ButtonControl;
import app.QuizMaster.controls.TextViewControl;
import app.QuizMaster.database.DatabaseManager;
import app.QuizMaster.util.Common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Home screen. miSongsPlayed is refreshed on every resume and read by the play and unlock
 * handlers, so those handlers use the count from the last resume.
 */
public class Home extends SocialNetworkingActivity {

	/***Class level private variables for internal use*/
	int miSongsPlayed = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
    	setContentView(R.layout.home);
    	
    	// Titles, colours and quiz links do not change while the screen lives, so they are set
    	// once here rather than on each resume.
    	setHomeScreen();
    }
    
    @Override
    protected void onResume() {
    	
    	super.onResume();
    	
    	// Counts are reloaded on every resume, so returning from the game, or from a restart that
    	// cleared answers, shows current figures.
    	initializeComponents();
    }
    
    /***This method implements home screen display logic.
	 * The display and interactive behavior depends on the type of quiz that is loaded.
	 */
	public void setHomeScreen() {

		/***Controls used on screen.*/
		final ButtonControl loBtnUnlockSongs = (ButtonControl) findViewById(R.id.btnUnlockSongs);
		final ButtonControl loBtnQuiz1 = (ButtonControl) findViewById(R.id.btnQuiz1);
		final ButtonControl loBtnQuiz2 = (ButtonControl) findViewById(R.id.btnQuiz2);
		TextViewControl loTvTitle = (TextViewControl) findViewById(R.id.tvTitle);
		
		/***Quiz text and buttons.*/
		String lsTitle = null;
		String lsQuizPackage2 = null;
		String lsQuizPackage1 = null;
		
		/***Set the display and interactive logic.
		 * Quiz type of this build: 1 = 80s, 2 = 90s, 3 = 00s.
		 */
		switch(1) {
			
			case 1:
				
				loBtnUnlockSongs.setBackgroundResource(R.drawable.yellow);
				loBtnQuiz1.setText(getString(R.string.QUIZ90));
				loBtnQuiz1.setBackgroundResource(R.drawable.red);
				loBtnQuiz2.setText(getString(R.string.QUIZ00));
				loBtnQuiz2.setBackgroundResource(R.drawable.torquise);
				lsTitle = getString(R.string.TITLE80S);
				lsQuizPackage1 = getString(R.string.PACKAGE_NAME_90s);
				lsQuizPackage2 = getString(R.string.PACKAGE_NAME_00s);
				break;
				
			case 2:
				
				loBtnUnlockSongs.setBackgroundResource(R.drawable.red);
				loBtnQuiz1.setText(getString(R.string.QUIZ80));
				loBtnQuiz1.setBackgroundResource(R.drawable.yellow);
				loBtnQuiz2.setText(getString(R.string.QUIZ00));
				loBtnQuiz2.setBackgroundResource(R.drawable.torquise);
				lsTitle = getString(R.string.TITLE90S);
				lsQuizPackage1 = getString(R.string.PACKAGE_NAME_80s);
				lsQuizPackage2 = getString(R.string.PACKAGE_NAME_00s);
				break;
				
			case 3:
				
				loBtnUnlockSongs.setBackgroundResource(R.drawable.torquise);
				loBtnQuiz1.setText(getString(R.string.QUIZ80));
				loBtnQuiz1.setBackgroundResource(R.drawable.yellow);
				loBtnQuiz2.setText(getString(R.string.QUIZ90));
				loBtnQuiz2.setBackgroundResource(R.drawable.red);
				lsTitle = getString(R.string.TITLE00S);
				lsQuizPackage1 = getString(R.string.PACKAGE_NAME_80s);
				lsQuizPackage2 = getString(R.string.PACKAGE_NAME_90s);
				break;
		}
		
		loTvTitle.setText(String.format(getString(R.string.TITLE_MUSIC_QUIZ), lsTitle));
		
	    /***Button Quiz1 Click Listener*/
	    final String lsPackage1 = lsQuizPackage1;
		loBtnQuiz1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View foView) {
            	
            	Common.startAppFromPackagename(Home.this, lsPackage1);
            }
          });
		
		/***Button Quiz2 Click Listener*/
	    final String lsPackage2 = lsQuizPackage2;
		loBtnQuiz2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View foView) {
            	
            	Common.startAppFromPackagename(Home.this, lsPackage2);
            }
          });
	}
	
	/***This method reads the total songs played and the average points
	 * and initializes the respective controls on the home screen.
	 */
	public void initializeComponents() {

		double ldTotalScore, ldAverageScore = 0;
		DecimalFormat loDecimalFormat;
		
		/***Create an instance of the DatabaseManger class.*/
		DatabaseManager loDb = new DatabaseManager(this);
		loDb.open();

		/***Populate the Songs Played field.*/
		
		/***Get the total songs played from the Answer table.*/
		Cursor loCursor = loDb.getSongsPlayed();
		
		// A null cursor leaves miSongsPlayed at its previous value. The count is the number of
		// rows returned, not a column value.
		if(loCursor != null) {
			
			miSongsPlayed = loCursor.getCount();
			
			/***Close the cursor.*/
			loCursor.close();
		}
		
		/***Populate the Average score field.*/
		
		/***Get the total score from the Answer table.*/
		loCursor = loDb.getTotalScore();
		if(loCursor != null) {
		
			// Only the first row's "Total Score" is read. An empty or null result leaves the
			// average at 0.
			if(loCursor.getCount() > 0) {
				
				/***Move to the first row.*/
				if(loCursor.isBeforeFirst()) {
					
					loCursor.moveToNext();
				}
				
				if(!loCursor.isAfterLast()) {
					
					ldTotalScore = loCursor.getInt(loCursor.getColumnIndex("Total Score"));
					// A zero total skips the division. For example, a total of 10 over 3 songs
					// gives 3.333..., shown as 3.3 after formatting below.
					ldAverageScore = (ldTotalScore != 0) ? ldTotalScore /  miSongsPlayed : 0;
				}
			}
			
			/***Close the cursor.*/
			loCursor.close();
		}
		
		/***Format the average score to only one decimal place
		 * and convert it to double to remove any trailing zeroes.
		 */
		loDecimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
		// "#.#" keeps at most one decimal, so 3.333 becomes "3.3", which is parsed back to the
		// double 3.3. US symbols keep the decimal point whatever the device's locale.
		ldAverageScore = Double.valueOf(loDecimalFormat.format(ldAverageScore));
		loDb.close();
		
		/***Add the total songs played to Songs Played text view.*/
		TextViewControl loTvSongsPlayed = (TextViewControl) findViewById(R.id.tvSongsPlayed);
		loTvSongsPlayed.setText("#Songs played: " + miSongsPlayed);
	
		/***Add the calculated average score to Average Points text view.*/
		TextViewControl loTvAveragePoints = (TextViewControl) findViewById(R.id.tvAveragePoints);
		loTvAveragePoints.setText("Average points: " + ldAverageScore);
		
	}
	
	/**
	 * Routes Play/Continue. With no purchase, a popup is shown instead of navigating. A null or
	 * empty count result is read as 0.
	 */
	public void btnPlayOrContinue_Click(final View foView) {

		int liTotalPurchases = 0, liTotalSongsAvailable = 0, liUnlockedSongs = 0;
		
		DatabaseManager loDb = new DatabaseManager(this);
		loDb.open();
		
		Cursor loTotalPurchaseCursor = loDb.getPurchaseCount();
		if(loTotalPurchaseCursor != null) {
			
			if(loTotalPurchaseCursor.getCount() > 0) {
				
				/***Move to the first row.*/
				if(loTotalPurchaseCursor.isBeforeFirst()) {
					
					loTotalPurchaseCursor.moveToNext();
				}
				
				if(!loTotalPurchaseCursor.isAfterLast()) {
					
					/***Get the purchase count from the cursor.*/
					liTotalPurchases = loTotalPurchaseCursor.getInt(loTotalPurchaseCursor.getColumnIndex("Total Purchases"));
				}
			}
			
			loTotalPurchaseCursor.close();
		}
		
		// Total and unlocked songs are queried only when a purchase exists. Otherwise they stay 0
		// and are unused.
		if(liTotalPurchases > 0) {
			
			Cursor loTotalSongsCursor = loDb.getTotalSongs();
			if(loTotalSongsCursor != null) {
				
				if(loTotalSongsCursor.getCount() > 0) {
					
					/***Move to the first row.*/
					if(loTotalSongsCursor.isBeforeFirst()) {
						
						loTotalSongsCursor.moveToNext();
					}
					
					/***Get the total songs from the cursor.*/
					if(!loTotalSongsCursor.isAfterLast()) {
						
						liTotalSongsAvailable = loTotalSongsCursor.getInt(loTotalSongsCursor.getColumnIndex("Total Songs"));
					}
				}
				
				loTotalSongsCursor.close();
			}
			
			Cursor loUnlockedSongsCursor = loDb.getUnlockedSongs();
			if(loUnlockedSongsCursor != null) {
				
				if(loUnlockedSongsCursor.getCount() > 0) {
					
					/***Move to the first row.*/
					if(loUnlockedSongsCursor.isBeforeFirst()) {
						
						loUnlockedSongsCursor.moveToNext();
					}
					
					/***Get the unlocked songs from the cursor.*/
					if(!loUnlockedSongsCursor.isAfterLast()) {
						
						liUnlockedSongs = loUnlockedSongsCursor.getInt(loUnlockedSongsCursor.getColumnIndex("Unlocked Songs"));
					}
				}
				
				loUnlockedSongsCursor.close();
			}
			
			/***Depending on the conditions show the appropriate screen.*/
			Intent loIntent;
			
			// The completed check must come first. When every song is unlocked, unlocked equals
			// total, so 30 played of 30 must reach the completed screen, not the unlock screen.
			// With 10 played and 10 of 30 unlocked, the user goes to UnlockSongs; with 5 played,
			// to the game.
			if(miSongsPlayed == liTotalSongsAvailable) {
				
				/***Show completed game screen from where user can start over or continue to other sites.*/
				loIntent = new Intent(Home.this, CompletedGameScreen.class);
			}
			else if(miSongsPlayed == liUnlockedSongs) {
				
				/***Show unlock songs screen with the message.*/
				loIntent = new Intent(Home.this, UnlockSongs.class);
				loIntent.putExtra("message", true);
			}
			else {
				
				/***Show game screen and load the next song.*/
				loIntent = new Intent(Home.this, GameScreen.class);
			}
			
			startActivity(loIntent);
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
		else {
			
			// The popup receives the current songs played count and repeats this routing itself
			// when OK is pressed.
			new PopupGameScreen(this,miSongsPlayed).show();
		}
		
		// Closed in both branches, after any navigation has been started.
		loDb.close();
	}
	
	/***Start the instructions screen.*/
	public void btnInstructions_Click(View foView) {
		
		Intent loIntent = new Intent(Home.this, InstructionsOrScoring.class);
		startActivity(loIntent);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	
	/***Launches the unlock songs screen.*/
	public void btnUnlockSongs_Click(View foView) {
		
		// Opens UnlockSongs. The "message" extra is true only when some songs are still locked and
		// all unlocked ones have been played.
		DatabaseManager loDb =  new DatabaseManager(this);
		loDb.open();
		
		int liTotalSongsAvailable = 0, liUnlockedSongs = 0;
		boolean lbShowMessage = false;
		
		/***Get the total songs available.*/
		Cursor loTotalSongsCursor = loDb.getTotalSongs();
		if(loTotalSongsCursor != null) {
			
			if(loTotalSongsCursor.getCount() > 0) {
				
				/***Move to the first row.*/
				if(loTotalSongsCursor.isBeforeFirst()) {
					
					loTotalSongsCursor.moveToNext();
				}
				
				/***Get the total songs from the cursor.*/
				if(!loTotalSongsCursor.isAfterLast()) {
					
					liTotalSongsAvailable = loTotalSongsCursor.getInt(loTotalSongsCursor.getColumnIndex("Total Songs"));
				}
			}
			
			loTotalSongsCursor.close();
		}
		
		/***Get the unlocked songs.*/
		Cursor loUnlockedSongsCursor = loDb.getUnlockedSongs();
		if(loUnlockedSongsCursor != null) {
			
			if(loUnlockedSongsCursor.getCount() > 0) {
				
				/***Move to the first row.*/
				if(loUnlockedSongsCursor.isBeforeFirst()) {
					
					loUnlockedSongsCursor.moveToNext();
				}
				
				/***Get the unlocked songs from the cursor.*/
				if(!loUnlockedSongsCursor.isAfterLast()) {
					
					liUnlockedSongs = loUnlockedSongsCursor.getInt(loUnlockedSongsCursor.getColumnIndex("Unlocked Songs"));
				}
			}
			
			loUnlockedSongsCursor.close();
		}
		
		/***If the total songs available is not equal to unlocked songs and 
		 * the total songs played equals to unlocked songs then we should
		 * show the message.
		 */
		if(liUnlockedSongs != liTotalSongsAvailable && miSongsPlayed == liUnlockedSongs) {
			
			// For example, 30 total, 20 unlocked and 20 played gives true; 30 unlocked with 30
			// played gives false.
			lbShowMessage = true;
		}
		
		loDb.close();
		
		Intent loIntent = new Intent(Home.this, UnlockSongs.class);
		loIntent.putExtra("message", lbShowMessage);
		startActivity(loIntent);
		// overridePendingTransition must follow startActivity directly to replace the default
		// animation.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	
	/***Click event for Facebook button.*/
	public void btnFacebook_Click(View foView) {

		FacebookShare();
	}
	
	/***Click event for Twitter button.*/
	public void btnTwitter_Click(View foView) {

		TwitterShare();
	}
	
	/***Click event for Google button.*/
	public void btnGoogle_Click(View foView) {
		
		GooglePlusShare();
	}
	
	/***Click event for Share button.*/
	public void btnShare_Click(View foView) {
		
		Share();
	}
	
	/***Implementation of the On back button click event*/
	@Override
	public void onBackPressed() {

			super.onBackPressed();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
