/*
 * Confirms a finished purchase with a custom title bar and a message formatted with the song count
 * passed in the "songs" extra. The play button replaces this screen with GameScreen, while the
 * home, back-arrow and system back actions just close it, and every exit uses the same fade
 * animation.
 */
package app.QuizMaster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.QuizMaster.controls.TextViewControl;

public class PurchaseComplete extends SocialNetworkingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title must be requested before setContentView, and its layout may be set with
		// setFeatureInt only after that call.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.purchase_complete);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);

		// Texview Title Bar
		TextView loTvTitleBar = (TextView) this.findViewById(R.id.tvTitleBar);
		loTvTitleBar.setText(this.getString(R.string.TITLE_PURCHASE_COMPLETE));

		TextViewControl loTvPurchaseCompleted = (TextViewControl) this
				.findViewById(R.id.tvPurchaseCompleted);
		loTvPurchaseCompleted.setText(String.format(
				getString(R.string.PURCHASE_COMPLETE_TEXT),
				getIntent().getExtras().getInt("songs")));
		
	}

	public void btnPlayOrContinue_Click(View foView) {

		// Finishing first keeps this screen out of the back stack, so backing out of the game does
		// not return here.
		this.finish();
		Intent loIntent = new Intent(PurchaseComplete.this, GameScreen.class);
		startActivity(loIntent);
		this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

	}

	public void onBackClick(View foView) {
		finish();
		this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

	}

	public void btnHome_Click(View foView) {
		this.finish();
		this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
