package app.QuizMaster;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.QuizMaster.controls.ButtonControl;
import app.QuizMaster.database.DatabaseManager;
import app.QuizMaster.util.Common;

/**
 * Shown once every song has been played. It offers a restart that clears all answers, or a jump to
 * the two sibling quizzes.
 */
public class CompletedGameScreen extends SocialNetworkingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // The custom title must be requested before setContentView and filled by setFeatureInt
        // after it. Android throws if a window feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.completed_game_screen);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
    	
        initializeComponents();
    }

    private void initializeComponents() {
    	
    	setCompletedGameScreen();
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

	/***This method implements completed game screen display logic.
	 * The display and interactive behavior depends on the type of quiz that is loaded.
	 */
	public void setCompletedGameScreen() {

		/***Controls used on screen.*/
		final ButtonControl loBtnQuiz1 = (ButtonControl) findViewById(R.id.btnQuiz1);
		final ButtonControl loBtnQuiz2 = (ButtonControl) findViewById(R.id.btnQuiz2);
		TextView loTvTitleBar = (TextView) findViewById(R.id.tvTitleBar);
		
		/***Quiz text and buttons.*/
		String lsTitleText = null;
		String lsMusicQuizText = null;
		String lsQuizPackage2 = null;
		String lsQuizPackage1 = null;
		
		/***Set the display and interactive logic.
		 * Quiz type of this build: 1 = 80s, 2 = 90s, 3 = 00s.
		 */
		switch(1) {
			
			// The switch constant fixes the quiz type, so only case 1 runs. Each case points both
			// buttons at the other two decades' packages.
			case 1:
				
				loBtnQuiz1.setText(getString(R.string.QUIZ90));
				loBtnQuiz1.setBackgroundResource(R.drawable.red);
				loBtnQuiz2.setText(getString(R.string.QUIZ00));
				loBtnQuiz2.setBackgroundResource(R.drawable.torquise);
				lsTitleText = getString(R.string.QUIZ_NAME_80S);
				lsMusicQuizText = getString(R.string.YEAR_80);
				lsQuizPackage1 = getString(R.string.PACKAGE_NAME_90s);
				lsQuizPackage2 = getString(R.string.PACKAGE_NAME_00s);
				break;
				
			case 2:
				
				loBtnQuiz1.setText(getString(R.string.QUIZ80));
				loBtnQuiz1.setBackgroundResource(R.drawable.yellow);
				loBtnQuiz2.setText(getString(R.string.QUIZ00));
				loBtnQuiz2.setBackgroundResource(R.drawable.torquise);
				lsTitleText = getString(R.string.QUIZ_NAME_90S);
				lsMusicQuizText = getString(R.string.YEAR_90);
				lsQuizPackage1 = getString(R.string.PACKAGE_NAME_80s);
				lsQuizPackage2 = getString(R.string.PACKAGE_NAME_00s);
				break;
				
			case 3:
				
				loBtnQuiz1.setText(getString(R.string.QUIZ80));
				loBtnQuiz1.setBackgroundResource(R.drawable.yellow);
				loBtnQuiz2.setText(getString(R.string.QUIZ90));
				loBtnQuiz2.setBackgroundResource(R.drawable.red);
				lsTitleText = getString(R.string.QUIZ_NAME_00S);
				lsMusicQuizText = getString(R.string.YEAR_00);
				lsQuizPackage1 = getString(R.string.PACKAGE_NAME_80s);
				lsQuizPackage2 = getString(R.string.PACKAGE_NAME_90s);
				break;
		}
		
		// Each format string takes one argument. The decade line is wrapped in small tags so
		// Html.fromHtml renders it as a smaller second line.
		lsTitleText = String.format(getString(R.string.TITLE_BAR_TEXT), lsTitleText);
		lsMusicQuizText = String.format(getString(R.string.TITLE_BAR_MUSIC_QUIZ), lsMusicQuizText);
		loTvTitleBar.setText(Html.fromHtml(lsTitleText + "<br><small>" + lsMusicQuizText + "</small>"));
		
	    /***Button Quiz1 Click Listener*/
	    final String lsPackage1 = lsQuizPackage1;
		// Anonymous listeners can only capture final locals, hence the final copy of each package
		// name just above each listener.
		loBtnQuiz1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View foView) {

            	Common.startAppFromPackagename(CompletedGameScreen.this, lsPackage1);
            }
          });
		
		/***Button Quiz2 Click Listener*/
		final String lsPackage2 = lsQuizPackage2;
		loBtnQuiz2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View foView) {

            	Common.startAppFromPackagename(CompletedGameScreen.this, lsPackage2);
            }
          });
	}

	public void btnStartOver_Click(View foView) {
		
		/***Delete all the records from the Answers table.*/
		DatabaseManager loDb = new DatabaseManager(CompletedGameScreen.this);
		// Answers are deleted before finish, so Home's onResume recounts songs played from an
		// empty table.
		loDb.open();
		loDb.deleteAnswers();
		loDb.close();
		
		// overridePendingTransition must follow finish directly to replace the default exit
		// animation.
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	
    /***Implementation of On Back button click event.*/
	public void onBackClick(View foView) {
		
		finish();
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
