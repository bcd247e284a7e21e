package app.QuizMaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.QuizMaster.controls.ButtonControl;
import app.QuizMaster.controls.TextViewControl;
import app.QuizMaster.database.DatabaseManager;

/***Creates an instance of the PopupGameScreen class.*/
public class PopupGameScreen extends Dialog {

	Context moContext;
	int miSongsPlayed;
	
	/**
	 * foContext must be an Activity, because both buttons cast it to call
	 * overridePendingTransition. fiSongsPlayed is kept as given and never re-read.
	 */
	public PopupGameScreen(Context foContext, int fiSongsPlayed) {

		super(foContext);
		
		moContext = foContext;
		miSongsPlayed = fiSongsPlayed;
	}
	
	@Override
	protected void onCreate(Bundle foSavedInstanceState) {

		super.onCreate(foSavedInstanceState);

		/***Hide the title bar.*/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.popup_gamescreen);
		
		TextViewControl loTvComment;
		ButtonControl loBtnOk;
		ButtonControl loBtnUnlockSongs;
		
		int liColor;
		
		loTvComment = (TextViewControl) findViewById(R.id.tvComment);
		
		// The switch replaces this default. The constant selects case 1, so the 80s alert is
		// shown.
		String lsContentText = moContext.getString(R.string.GAME_SCREEN_ALERT_90s_00s);
		/***Pick the alert text for the quiz type of this build: 1 = 80s, 2 = 90s, 3 = 00s.*/
		switch(1) {
			
			case 1:
				
				lsContentText = moContext.getString(R.string.GAME_SCREEN_ALERT_80s);
				break;
				
			case 2:
				
				lsContentText = moContext.getString(R.string.GAME_SCREEN_ALERT_90s_00s);
				break;
				
			case 3:
				
				lsContentText = moContext.getString(R.string.GAME_SCREEN_ALERT_90s_00s);
				break;
		}
		
		/***Set the text of the popup message.*/
		loTvComment.setText(lsContentText);
		// Always green, unlike Popup, which uses red for a wrong answer.
		liColor =  moContext.getResources().getColor(R.color.popup_green);
		loTvComment.setTextColor(liColor);
		loTvComment.setTypeface(loTvComment.getTypeface(), Typeface.BOLD);
		
		/***OK button.*/
		loBtnOk = (ButtonControl) findViewById(R.id.btnOk);
		// Same routing as Home.btnPlayOrContinue_Click, using the songs played count passed in.
		// The completed check comes first, so played equal to total wins even when all songs are
		// unlocked. Counts missing from the database are read as 0.
		loBtnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View foView) {
				
				/***Based on certain conditions, we should redirect the user to an appropriate screen:
				 * 1. Completed game screen, if the user has already played all the songs.
				 * 2. Unlock songs screen, if the user has played all the unlocked songs.
				 * 3. Game screen, otherwise.
				 */
				
				int liTotalSongsAvailable = 0, liUnlockedSongs = 0;
				Intent loIntent;
				
				DatabaseManager loDb = new DatabaseManager(moContext);
				loDb.open();
				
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
				
				/***Depending on the conditions show the appropriate screen.*/
				if(miSongsPlayed == liTotalSongsAvailable) {
					
					/***Show completed game screen from where user can start over or continue to other sites.*/
					loIntent = new Intent(moContext, CompletedGameScreen.class);
				}
				else if(miSongsPlayed == liUnlockedSongs) {
					
					/***Show unlock songs screen with the message.*/
					loIntent = new Intent(moContext, UnlockSongs.class);
					// The message flag is true here because all unlocked songs have been played.
					loIntent.putExtra("message", true);
				}
				else {
					
					/***Show game screen and load the next song.*/
					loIntent = new Intent(moContext, GameScreen.class);
				}
				
				moContext.startActivity(loIntent);
				((Activity)moContext).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				
				// The database is closed and the dialog dismissed only after the next screen has
				// been started.
				loDb.close();
				dismiss();
			}
		});
		
		/***Unlock Songs button.*/
		loBtnUnlockSongs = (ButtonControl) findViewById(R.id.btnUnlockSongs);
		loBtnUnlockSongs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View foView) {
				
				Intent loIntent = new Intent(moContext, UnlockSongs.class);
				// Opened by choice, not because unlocked songs ran out, so no message.
				loIntent.putExtra("message", false);
				moContext.startActivity(loIntent);
				((Activity)moContext).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				
				dismiss();
			}
		});
		
		/***Set the Popup dialog background to transparent..*/
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
