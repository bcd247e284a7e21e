/*
 * Offers to buy the current song through up to two store links, plus a Cancel button. Each store
 * button opens its link with an ACTION_VIEW Intent through the supplied context and then dismisses
 * the dialog. Any button whose link is null or empty is hidden. Touching the root layout closes
 * the dialog, and the window background is made transparent.
 */
package app.QuizMaster;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import app.QuizMaster.controls.ButtonControl;

public class BuyPopup extends Dialog  
{
	/**
	 * The context supplies the button colours and starts the store activities.
	 */
	Context moContext;  
	
	String msGooglePlay;
	String msAmazon;
	
	public BuyPopup(Context foContext, String fsGooglePlay, String fsAmazon)
	{
		super(foContext);
		
		moContext = foContext;
		
		msGooglePlay = fsGooglePlay;
		msAmazon = fsAmazon;
	}

	@Override
	protected void onCreate(Bundle foSavedInstanceState) 
	{
		super.onCreate(foSavedInstanceState);

		// Must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.buy_options_popup);
		
		ButtonControl loBtnGooglePlay = (ButtonControl)findViewById(R.id.btnGooglePlay);
		loBtnGooglePlay.setTextColor(moContext.getResources().getColor(R.color.blue));
		loBtnGooglePlay.setTypeface(loBtnGooglePlay.getTypeface(), Typeface.BOLD);
		loBtnGooglePlay.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent loIntent = new Intent(Intent.ACTION_VIEW);
				// Reached only when the link is non-empty, because the button is hidden otherwise.
				loIntent.setData(Uri.parse(msGooglePlay));
				moContext.startActivity(loIntent);
				
				dismiss();
			}
		});
		
		final ButtonControl loBtnAmazon = (ButtonControl)findViewById(R.id.btnAmazon);
		loBtnAmazon.setTextColor(moContext.getResources().getColor(R.color.blue));
		loBtnAmazon.setTypeface(loBtnAmazon.getTypeface(), Typeface.BOLD);
		loBtnAmazon.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent loIntent = new Intent(Intent.ACTION_VIEW);
				loIntent.setData(Uri.parse(msAmazon));
				moContext.startActivity(loIntent);
				
				dismiss();
			}
		});
		
		ButtonControl loBtnCancel = (ButtonControl)findViewById(R.id.btnCancel);
		loBtnCancel.setTextColor(moContext.getResources().getColor(R.color.red_button));
		loBtnCancel.setTypeface(loBtnCancel.getTypeface(), Typeface.BOLD);
		loBtnCancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dismiss();
			}
		});
		
		RelativeLayout loRlBuyPopup =  (RelativeLayout)findViewById(R.id.rlBuyPopup);
		loRlBuyPopup.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				dismiss();
				// Returning false leaves the touch unconsumed, so the layout's normal handling
				// still runs after the dismiss.
				return false;
			}
		});
		
		// TextUtils.isEmpty is true for both null and "", so a song row without a link shows no
		// button for it.
		if (TextUtils.isEmpty(msGooglePlay))
			loBtnGooglePlay.setVisibility(View.GONE);
		
		if (TextUtils.isEmpty(msAmazon))
			loBtnAmazon.setVisibility(View.GONE);
		

		//Set dialog box transparent
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

}
