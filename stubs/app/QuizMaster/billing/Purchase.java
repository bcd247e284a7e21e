package app.QuizMaster.billing;

/**
 * Stand-in for the Google Play billing helper's Purchase: the product bought, its purchase token
 * and the developer payload given when the purchase started.
 */
public class Purchase {

	String msSku;
	String msToken;
	String msDeveloperPayload;

	public Purchase(String fsSku, String fsToken, String fsDeveloperPayload) {
		msSku = fsSku;
		msToken = fsToken;
		msDeveloperPayload = fsDeveloperPayload;
	}

	public String getSku() {
		return msSku;
	}

	public String getToken() {
		return msToken;
	}

	public String getDeveloperPayload() {
		return msDeveloperPayload;
	}
}
