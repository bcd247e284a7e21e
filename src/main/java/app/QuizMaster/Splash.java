/*
 * Shows a splash screen with a formatted quiz title, then after a three-second delay opens the
 * Home activity with a fade and finishes itself. The Handler and Runnable are kept in fields so
 * that onBackPressed and onDestroy can cancel the pending switch.
 */
package app.QuizMaster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import app.QuizMaster.controls.TextViewControl;

import com.crashlytics.android.Crashlytics;

public class Splash extends Activity{

	Handler moHandler;
	Runnable moRunnable;
	/**
	 * Delay in milliseconds for postDelayed, so 3000 means three seconds.
	 */
	private static final int SPLASH_TIME = 3000;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		// Asks for a 32-bit colour surface for the window.
		window.setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Crashlytics.start(this);
		setContentView(R.layout.splash);

		setSplashScreen();
		startHome();
	}

	public void setSplashScreen()
	{		
		//set the decade title (1 = 80s, 2 = 90s, 3 = 00s)
		TextViewControl loTvTitle = (TextViewControl) findViewById(R.id.tvTitle);	
		String lsTitle = null;
		// The selector is fixed at 1, so the title always uses the 80s string.
		switch (1) 
		{
			case 1:
			{
				lsTitle = getString(R.string.TITLE80S);
				break;
			}
			case 2:
			{
				lsTitle = getString(R.string.TITLE90S);
				break;
			}
			case 3:
			{
				lsTitle = getString(R.string.TITLE00S);
				break;
			}
		}
		// The title resource is a format pattern, and the decade text fills its placeholder.
		loTvTitle.setText(String.format(getString(R.string.TITLE_MUSIC_QUIZ), lsTitle));
	}

	private void startHome() 
	{
		moHandler = new Handler();
		moRunnable = new Runnable() {
			@Override
			public void run() 
			{
				Intent loIntent = new Intent(Splash.this, Home.class);
				startActivity(loIntent);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				finish();			
			}
		};
		moHandler.postDelayed(moRunnable, SPLASH_TIME);
	}

	@Override
	public void onBackPressed() 
	{
		// Cancelling first means that leaving with back does not later open Home on top.
		moHandler.removeCallbacks(moRunnable);
		super.onBackPressed();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	@Override
	protected void onDestroy() 
	{
		// A splash destroyed before the delay ends, as on rotation, starts no home screen
		moHandler.removeCallbacks(moRunnable);
		super.onDestroy();
	}
}
