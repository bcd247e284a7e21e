/*
 * Shows the instructions and scoring screen under a custom title bar. onCreate sets up the window
 * and layout, then initializeComponents fills the title and builds the body from string resources,
 * rendered as HTML. Both the on-screen back button and the hardware back key close the screen with
 * a fade.
 */
package app.QuizMaster;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.QuizMaster.controls.TextViewControl;

public class InstructionsOrScoring extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        
        // The custom title must be requested before setContentView or the window throws, and the
        // title layout can only be set after the content view exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.instructions_scoring);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
    	
		initializeComponents();
	}
	
	private void initializeComponents() {

		TextView loTvTitleBar = (TextView) findViewById(R.id.tvTitleBar);
		loTvTitleBar.setText(getString(R.string.BTN_INSTRUCTIONS_SCORING));

		TextViewControl loTvInstructionsScoring = (TextViewControl) findViewById(R.id.tvInstructionsScoring);
		
		String lsInstructionsOrScoring = "";
		
		/***Quiz type of this build: 1 = 80s, 2 = 90s, 3 = 00s.*/
		switch(1) {
			
			case 1:
				
				// The contact links and scoring table resources are passed as the first and second
				// format arguments of the template.
				lsInstructionsOrScoring = String.format(getString(R.string.INSTRUCTIONS_SCORING_80S), getString(R.string.CONTACT_LINKS_INSTRUCTIONS_SCREEN), getString(R.string.SCORING_TABLE_80S));
				break;
				
			case 2:
				
				lsInstructionsOrScoring = String.format(getString(R.string.INSTRUCTIONS_SCORING_90S), getString(R.string.CONTACT_LINKS_INSTRUCTIONS_SCREEN), getString(R.string.SCORING_TABLE_90S));
				break;
				
			case 3:
				
				lsInstructionsOrScoring = String.format(getString(R.string.INSTRUCTIONS_SCORING_00S), getString(R.string.CONTACT_LINKS_INSTRUCTIONS_SCREEN), getString(R.string.SCORING_TABLE_00S));
				break;
		}
		// Html.fromHtml turns the markup into styled text; plain text would show the tags.
		loTvInstructionsScoring.setText(Html.fromHtml(lsInstructionsOrScoring));
	}
	
    /***Implementation of On Back button click event.*/
	public void onBackClick(View foView) {
		
		finish();
		// Called after finish so the fade replaces the default exit animation.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	
	/***Implementation of the On back button click event*/
	@Override
	public void onBackPressed() {

			super.onBackPressed();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
