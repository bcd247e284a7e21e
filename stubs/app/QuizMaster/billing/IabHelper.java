package app.QuizMaster.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Google Play in-app billing helper (IabHelper). Billing is not built here and
 * answers UNPAID: setup and the inventory query (empty) succeed, but a purchase flow fails with no
 * Purchase. Every listener is called before the call returns.
 */
public class IabHelper {

	static final String TAG = "IabHelper";

	/***
	 * Only tests set this. When true, a purchase flow succeeds with a Purchase of the product, a
	 * new token and the extra data as payload. Nothing in the app may set it.
	 */
	public static boolean sbPay = false;

	boolean mbDebugLogging;

	// Neither the context nor the key is needed: no billing service is bound.
	public IabHelper(Context foContext, String fsBase64PublicKey) {
	}

	public void enableDebugLogging(boolean fbEnable) {
		mbDebugLogging = fbEnable;
	}

	public void startSetup(OnIabSetupFinishedListener foListener) {
		logDebug("Setup (billing stand-in, UNPAID)");
		foListener.onIabSetupFinished(new IabResult(true, "Setup successful."));
	}

	public void queryInventoryAsync(boolean fbQuerySkuDetails, List<String> foMoreSkus, QueryInventoryFinishedListener foListener) {
		logDebug("Query inventory: nothing owned");
		foListener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), new Inventory());
	}

	/***
	 * Fails with a null Purchase unless a test has set sbPay. Nothing is started, so no activity
	 * result follows.
	 */
	public void launchPurchaseFlow(Activity foActivity, String fsSku, int fiRequestCode, OnIabPurchaseFinishedListener foListener, String fsExtraData) {
		if (!sbPay) {
			logDebug("Purchase of " + fsSku + " not made: billing is not available");
			foListener.onIabPurchaseFinished(new IabResult(false, "Billing is not available."), null);
			return;
		}

		logDebug("Purchase of " + fsSku + " paid (test switch sbPay)");
		Purchase loPurchase = new Purchase(fsSku, UUID.randomUUID().toString(), fsExtraData);
		foListener.onIabPurchaseFinished(new IabResult(true, "Success"), loPurchase);
	}

	public void consumeAsync(Purchase foPurchase, OnConsumeFinishedListener foListener) {
		logDebug("Consume " + foPurchase.getSku());
		foListener.onConsumeFinished(foPurchase, new IabResult(true, "Successful consume of sku " + foPurchase.getSku()));
	}

	// No purchase flow starts an activity, so no result is ever the helper's.
	public boolean handleActivityResult(int fiRequestCode, int fiResultCode, Intent foData) {
		return false;
	}

	// Nothing is bound, so there is nothing to release.
	public void dispose() {
	}

	void logDebug(String fsMessage) {
		if (mbDebugLogging)
			Log.d(TAG, fsMessage);
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult foResult);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult foResult, Inventory foInventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult foResult, Purchase foInfo);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase foPurchase, IabResult foResult);
	}
}
