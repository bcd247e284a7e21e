package app.QuizMaster;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import app.QuizMaster.controls.ButtonControl;
import app.QuizMaster.controls.TextViewControl;
import app.QuizMaster.manager.SharedPreferenceManager;

/**
 * Rating prompt. A rate flag of true means never ask again; false means the prompt may be shown
 * again.
 */
public class RatePopup extends Dialog {
	
	Context moContext;
	SharedPreferenceManager moSharedPreferenceManager;
	
	public RatePopup(Context foContext) {
		super(foContext);
		this.moContext = foContext;
		moSharedPreferenceManager = new SharedPreferenceManager(foContext);
	}
	
	@Override
	protected void onCreate(Bundle foSavedInstanceState) {
		super.onCreate(foSavedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.rate_popup);
		
		/* Love using app */
		TextViewControl loTvLoveUsingApp = (TextViewControl) this.findViewById(R.id.tvLoveUsingApp);
		loTvLoveUsingApp.setText(String.format(moContext.getString(R.string.LOVE_USING_APP),moContext.getString(R.string.APP_NAME)));
		loTvLoveUsingApp.setTextColor(moContext.getResources().getColor(R.color.red));
		
		/* Rate us */
		TextViewControl loTvRateUs = (TextViewControl) this.findViewById(R.id.tvRateUs);
		loTvRateUs.setTextColor(moContext.getResources().getColor(R.color.popup_green));
		
		/* Rate now button */
		ButtonControl loBtnRateNow = (ButtonControl) this.findViewById(R.id.btnRateNow);
		loBtnRateNow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The flag is set before leaving for the store so the prompt is not offered again
				// after rating.
				moSharedPreferenceManager.setRateFlag(true);
				
				Intent loIntent = new Intent(Intent.ACTION_VIEW);
				// The market scheme with this package's name opens the app's own store listing; with
				// no store app, the web store page opens instead.
				try {
					loIntent.setData(Uri.parse("market://details?id=" + moContext.getPackageName()));
					moContext.startActivity(loIntent);
				} catch (ActivityNotFoundException anfe) {
					loIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + moContext.getPackageName()));
					moContext.startActivity(loIntent);
				}
				dismiss();
				
			}
		});
		
		/* Ask me later button */
		ButtonControl loBtnAskLater = (ButtonControl) this.findViewById(R.id.btnAskLater);
		loBtnAskLater.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				/* clear rate flag so the user can be asked for rating again */
				moSharedPreferenceManager.setRateFlag(false);
				
				dismiss();
			}
		});
		
		/* Never ask me button */
		ButtonControl loBtnNeverAsk = (ButtonControl) this.findViewById(R.id.btnNeverAsk);
		loBtnNeverAsk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				/* store rate flag to never ask the user for rating again */
				moSharedPreferenceManager.setRateFlag(true);
				
				dismiss();
			}
		});
		
		/* Handles the touch event for whole screen */
		RelativeLayout loRlRatePopup = (RelativeLayout) findViewById(R.id.rlRatePopup);
		// Fires only for touches that reach the root layout itself, not ones the buttons consume,
		// and on the first event of the gesture; it counts as "ask later".
		loRlRatePopup.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				/* clear rate flag so the user can be asked for rating again */
				moSharedPreferenceManager.setRateFlag(false);
				
				dismiss();
				// Returning false leaves the event unconsumed.
				return false;
			}
		});
		
		// Transparent window background lets only the layout's own shape show.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}
}
