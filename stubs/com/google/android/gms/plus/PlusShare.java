package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Google Play services' PlusShare: its Builder makes a send intent for the Google+
 * app, with the text as EXTRA_TEXT and the link and type as the intent's data and type.
 */
public class PlusShare {

	public static class Builder {
		Intent moIntent;

		public Builder(Activity foActivity) {
			moIntent = new Intent(Intent.ACTION_SEND);
			moIntent.setPackage("com.google.android.apps.plus");
		}

		public Builder setText(String fsText) {
			moIntent.putExtra(Intent.EXTRA_TEXT, fsText);
			return this;
		}

		// setDataAndType keeps the link when the type is set (setType alone would clear it).
		public Builder setType(String fsType) {
			moIntent.setDataAndType(moIntent.getData(), fsType);
			return this;
		}

		public Builder setContentUrl(Uri foUrl) {
			moIntent.setDataAndType(foUrl, moIntent.getType());
			return this;
		}

		public Intent getIntent() {
			return moIntent;
		}
	}
}
