/*
 * Lists song sets the player can buy to unlock more songs and runs in-app billing for them.
 * onCreate first builds the screen from the local database, then starts billing setup, which
 * queries inventory for moProductList. A buy button launches the purchase flow with the payload
 * "SetId:<id>|Songs:<n>". The purchase listener parses that payload, writes the purchase and song
 * count to the database, then consumes the item. The consume listener re-reads the count and opens
 * PurchaseComplete. onActivityResult hands results to the helper, and onDestroy disposes it and
 * sets it to null.
 */
package app.QuizMaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.QuizMaster.billing.IabHelper;
import app.QuizMaster.billing.IabResult;
import app.QuizMaster.billing.Inventory;
import app.QuizMaster.billing.Purchase;
import app.QuizMaster.controls.ButtonControl;
import app.QuizMaster.controls.TextViewControl;
import app.QuizMaster.database.DatabaseManager;
import app.QuizMaster.manager.SharedPreferenceManager;
import app.QuizMaster.util.Common;
import app.QuizMaster.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnlockSongs extends Activity 
{
	/**
	 * Also shown as the title bar text.
	 */
	static final String TAG = "Unlock Songs";
	/**
	 * Request code passed to launchPurchaseFlow and matched again in onActivityResult.
	 */
	static final int RC_REQUEST = 10001;
	/**
	 * Null once onDestroy has run, and the inventory listener and buy buttons check for that.
	 */
	IabHelper moHelper;
	/**
	 * Set in addBuyOptions, which runs before inappbilling, so the inventory query sees it. Each
	 * eligible set replaces it with a new one-item list, so it ends holding only the last eligible
	 * product id, or stays null if no set qualifies.
	 */
	List<String> moProductList;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.unlock_songs);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);

		initializeComponents();
		inappbilling();

	}

	private void inappbilling() 
	{			
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// In-app Billing code
		// compute your public key and store it in base64EncodedPublicKey
		moHelper = new IabHelper(UnlockSongs.this, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		moHelper.enableDebugLogging(true);

		// Setup finishes asynchronously, and the listener queries inventory whether or not setup
		// succeeded.
		moHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
		{
			public void onIabSetupFinished(IabResult result) 
			{
				if (!result.isSuccess()) 
				{
					Log.i(TAG, "In-app Billing setup failed: "+ result);
				} 
				else 
				{
					Log.i(TAG, "In-app Billing is set up OK");
				}
				// Passing true asks for item details for the product ids in the list.
				moHelper.queryInventoryAsync(true, moProductList,
						moGotInventoryListener);		
			} 
		}); 
	}

	/**
	 * Listener that's called when we finish querying the items and subscriptions we own
	 */
	IabHelper.QueryInventoryFinishedListener moGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{
			// Have we been disposed of in the meantime? If so, quit.
			if (moHelper == null) 
			{
				return;
			}
			// Is it a failure?
			if (result.isFailure()) 
			{
				Log.i(TAG, "**** Error: Failed to query inventory: "
						+ result);
				return;
			}
		}
	};

	IabHelper.OnIabPurchaseFinishedListener moPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info)
		{
			// A null result is ignored entirely.
			if (result != null)
			{
				if (result.isFailure())
				{
					if (info != null)
					{
						// The SKU is logged only when purchase info came back with the failure.
						Log.i(TAG, "Error Info: "+ info.getSku());
					}
					Log.i(TAG, "Error Purchasing: "+ result);
					return;
				}
				else 
				{
					Log.i(TAG, "Purchase: "+ info.getSku() + " Info: " + info.getToken());

					String lsDeveloperPayload = info.getDeveloperPayload();
					Log.i(TAG, "Developer payload: "+lsDeveloperPayload);

					// split takes a regex, so the bar is escaped. For example, "SetId:4|Songs:25"
					// gives "SetId:4" and "Songs:25", and the part after each colon parses to 4
					// and 25.
					String lsText[] = lsDeveloperPayload.split("\\|");
					String lsSetId[] = lsText[0].split(":");
					int liSetId = Integer.parseInt(lsSetId[1]);
					String lsSongs[] = lsText[1].split(":");
					int liSongs = Integer.parseInt(lsSongs[1]);

					// The database writes happen before consumption, so they are done even if
					// consuming later fails.
					DatabaseManager loDb = new DatabaseManager(UnlockSongs.this);
					loDb.open();
					loDb.insertPurchase(liSetId, info.getToken(), Common.getCurrentDateTimeString());
					loDb.updateSongs(liSetId, liSongs);
					loDb.close();

					// Consuming the purchase lets the same product be bought again.
					moHelper.consumeAsync(info, moConsumedFinishedListener);
				}
			}
		}
	};

	IabHelper.OnConsumeFinishedListener moConsumedFinishedListener = new IabHelper.OnConsumeFinishedListener() 
	{
		public void onConsumeFinished(Purchase purchase, IabResult result) 
		{
			if (result != null) 
			{
				Log.i(TAG, "Consumed Finish Result: "+result.getMessage());

				if (result.isSuccess()) 
				{
					String lsDeveloperPayload = purchase.getDeveloperPayload();
					Log.i(TAG, "Developer payload: "+lsDeveloperPayload);

					// Only the song count is needed here. For example, "Songs:25" becomes the
					// extra "songs" = 25.
					String lsText[] = lsDeveloperPayload.split("\\|");
					String lsSongs[] = lsText[1].split(":");
					int liSongs = Integer.parseInt(lsSongs[1]);

					//skip to purchase complete screen
					Intent loIntent = new Intent(UnlockSongs.this, PurchaseComplete.class);
					loIntent.putExtra("songs",liSongs);
					startActivity(loIntent);
					overridePendingTransition(R.anim.fadein, R.anim.fadeout);
					// Finishing means that back from PurchaseComplete does not return to this
					// screen.
					finish();	
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
		Log.i(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data.toString());
		if (moHelper == null)
			return;

		// A successful purchase only logs the raw extras here, and the helper does the real
		// handling below.
		if (requestCode == RC_REQUEST) 
		{
			if (resultCode == RESULT_OK)
			{
				Log.i(TAG, "Purchase Data: " +data.getStringExtra("INAPP_PURCHASE_DATA") + " Item: "+
						data.getStringExtra("INAPP_PURCHASE_ITEM_LIST"));
			}						
		}

		// Pass on the activity result to the helper for handling
		if (!moHelper.handleActivityResult(requestCode, resultCode, data)) 
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
		else 
		{
			Log.i(TAG, "onActivityResult handled by IABUtil.");
		}
	}
	
	private void initializeComponents()
	{
		//title
		TextView loTvTitleBar = (TextView) findViewById(R.id.tvTitleBar);
		loTvTitleBar.setText(TAG);

		TextViewControl loTvUnlockMessage = (TextViewControl) findViewById(R.id.tvUnlockMessage);
		// The starting intent must carry extras, and a missing "message" reads as false.
		boolean lbShowMessage = getIntent().getExtras().getBoolean("message");
		if(lbShowMessage)
		{
			loTvUnlockMessage.setVisibility(View.VISIBLE);
			//Rate App dialog
			//Increase count
			
			SharedPreferenceManager loSharedPreferenceManager = new SharedPreferenceManager(UnlockSongs.this);
			// The count goes up each time the screen opens with the message shown.
			loSharedPreferenceManager.setRateCount(loSharedPreferenceManager.getRateCount() + 1);

			// On the third such visit, with the rate flag unset, the count resets to 0 and the
			// popup shows, so it appears every third visit. Once the flag is set, the count only
			// keeps growing.
			if(loSharedPreferenceManager.getRateCount() ==3 && !loSharedPreferenceManager.getRateFlag())
			{
				loSharedPreferenceManager.setRateCount(0);
				RatePopup loDialog = new RatePopup(UnlockSongs.this);
				loDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
				loDialog.setCanceledOnTouchOutside(true);
				loDialog.show();
			}
		}
		else
			loTvUnlockMessage.setVisibility(View.GONE);

		DatabaseManager loDb = new DatabaseManager(this);
		loDb.open();

		//Songs Played
		int liSongsPlayed = 0;
		// Songs played is the number of rows the cursor returns.
		Cursor loCursor = loDb.getSongsPlayed();

		if (loCursor != null)
		{
			liSongsPlayed = loCursor.getCount();
			loCursor.close();
		}

		//Unlocked songs
		int liUnlockedSongs = 0;
		Cursor loUnlockedSongsCursor = loDb.getUnlockedSongs();
		if(loUnlockedSongsCursor != null)
		{
			if (loUnlockedSongsCursor.getCount() > 0) 
			{
				// The cursor is moved onto its first row, and only that row's column is read. The
				// value stays 0 when there are no rows.
				if (loUnlockedSongsCursor.isBeforeFirst())
				loUnlockedSongsCursor.moveToNext();

				if (!loUnlockedSongsCursor.isAfterLast())
					liUnlockedSongs = loUnlockedSongsCursor.getInt(loUnlockedSongsCursor.getColumnIndex("Unlocked Songs"));
			}

			loUnlockedSongsCursor.close();
		}

		//Total songs available
		int liTotalSongsAvailable = 0;
		Cursor loTotalSongsCursor = loDb.getTotalSongs();
		if(loTotalSongsCursor != null)
		{
			if (loTotalSongsCursor.getCount() > 0) 
			{
				// Same first-row read as above, for the "Total Songs" column.
				if (loTotalSongsCursor.isBeforeFirst())
					loTotalSongsCursor.moveToNext();

				if (!loTotalSongsCursor.isAfterLast())
					liTotalSongsAvailable = loTotalSongsCursor.getInt(loTotalSongsCursor.getColumnIndex("Total Songs"));
			}

			loTotalSongsCursor.close();
		}

		TextViewControl loTvUnlockedSongs = (TextViewControl) findViewById(R.id.tvUnlockedSongs);
		// Each figure is rendered as a small label with a large number on the line below.
		loTvUnlockedSongs.setText(Html.fromHtml("<small>Unlocked Songs</small><br><big>"+liUnlockedSongs+"</big>"));

		TextViewControl loTvSongsPlayed = (TextViewControl) findViewById(R.id.tvSongsPlayed);
		loTvSongsPlayed.setText(Html.fromHtml("<small>Songs Played</small><br><big>"+liSongsPlayed+"</big>"));

		TextViewControl loTvTotalAvailableSongs = (TextViewControl) findViewById(R.id.tvTotalAvailableSongs);
		loTvTotalAvailableSongs.setText(Html.fromHtml("<small>Total Songs Available</small><br><big>"+liTotalSongsAvailable+"</big>"));
		
		//Song sets for sale
		ArrayList<HashMap<String, Object>> loSetsArray = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> loSets;
		
		// Each set row is copied into a map keyed by its column name, and addBuyOptions reads
		// those same keys.
		Cursor loSetsCursor = loDb.getSets();
		if (loSetsCursor != null) 
		{
			if (loSetsCursor.getCount() > 0) 
			{
				if (loSetsCursor.isBeforeFirst())
					loSetsCursor.moveToNext();

				while (!loSetsCursor.isAfterLast()) 
				{
					loSets = new HashMap<String, Object>();

					loSets.put("inSetId",loSetsCursor.getInt(loSetsCursor.getColumnIndex("inSetId")));
					loSets.put("inSongs",loSetsCursor.getInt(loSetsCursor.getColumnIndex("inSongs")));
					loSets.put("dcPrice",loSetsCursor.getDouble(loSetsCursor.getColumnIndex("dcPrice")));
					loSets.put("stGoogleProductId",loSetsCursor.getString(loSetsCursor.getColumnIndex("stGoogleProductId")));

					loSetsArray.add(loSets);
					loSetsCursor.moveToNext();		
				}
			}
			loSetsCursor.close();
		}			
		
		// Closed only after every cursor above has been closed.
		loDb.close();

		//population of buy options
		LinearLayout loParentView = (LinearLayout) findViewById(R.id.llBuyOptions);
		// Clears any earlier rows before the buy options are added.
		loParentView.removeAllViews();
	
		// Songs still locked are total minus unlocked. For example, 100 total and 80 unlocked give
		// 20, so a 25-song set is not offered but a 10- or 20-song set is.
		addBuyOptions(loParentView , loSetsArray , (liTotalSongsAvailable - liUnlockedSongs));		

		//hide soft keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * Adds one inflated row per set whose song count fits within the songs left to unlock. Each
	 * row's button launches a purchase for that set's product.
	 */
	public void addBuyOptions(LinearLayout foParentView, ArrayList<HashMap<String, Object>> foSetsArray, int fiSongsAvailableToUnlock)
	{
		for(int i = 0; i < foSetsArray.size(); i++)
		{
			HashMap<String, Object> loSets = foSetsArray.get(i);
			final int liSongs = (Integer) loSets.get("inSongs");
			
			// The test is inclusive, so a set exactly equal to the remaining songs is still
			// offered.
			if(fiSongsAvailableToUnlock >= liSongs)
			{	
				moProductList = new ArrayList<String>();
				final String lsProductId = loSets.get("stGoogleProductId").toString();
				final int liSetId = (Integer) loSets.get("inSetId");
				moProductList.add(lsProductId);

				LayoutInflater loInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View loView = loInflater.inflate(R.layout.item_unlock_songs, null);		
	
				TextViewControl loTvUnlockSongs = (TextViewControl) loView.findViewById(R.id.tvUnlockSongs);
				loTvUnlockSongs.setText("Unlock "+ loSets.get("inSongs").toString() + " Songs");
	
				TextViewControl loTvSongsPrice = (TextViewControl) loView.findViewById(R.id.tvSongsPrice);
				// The price is shown as "$" plus the double's default text, so 0.99 shows "$0.99"
				// and 1.0 shows "$1.0".
				loTvSongsPrice.setText("$" + loSets.get("dcPrice"));
				ButtonControl loBtnBuyNow = (ButtonControl) loView.findViewById(R.id.btnBuyNow);
				loBtnBuyNow.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Log.i(TAG, "Product is: " + lsProductId);
						// A tap does nothing once the helper has been disposed.
						if (moHelper != null)
						{
							try
							{
								// The payload carries the set id and song count that the purchase
								// listener parses back.
								moHelper.launchPurchaseFlow(UnlockSongs.this, lsProductId,
										RC_REQUEST, moPurchaseFinishedListener,
										"SetId:"+liSetId+"|Songs:"+liSongs);
							}
							catch (IllegalStateException e)
							{
								// An IllegalStateException from the helper is shown to the user as
								// a short retry message.
								Toast.makeText(UnlockSongs.this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
							}
						}
					}

				});
				
				foParentView.addView(loView);
			}
		}
	}

	public void onBackClick(View foView) 
	{
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);

	}
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Disposing and setting the field to null lets the listeners' null checks see that the
		// screen is gone.
		if (moHelper != null)
		{
			moHelper.dispose();
			moHelper = null;
		}
	}
}
