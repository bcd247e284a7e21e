/*
 * Stores the rate prompt's counter and flag in a private preferences file, so a value written by
 * one instance is read back by any later instance.
 */
package app.QuizMaster.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the rate prompt's count and flag in the app's SharedPreferences, so they last across
 * starts.
 */
public class SharedPreferenceManager {

	private static final String PREFERENCES = "QuizMaster";
	private static final String RATE_COUNT = "RateCount";
	private static final String RATE_FLAG = "RateFlag";

	SharedPreferences moSharedPreferences;

	public SharedPreferenceManager(Context foContext) {

		moSharedPreferences = foContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public int getRateCount() {

		// Reads 0 until a count has been stored.
		return moSharedPreferences.getInt(RATE_COUNT, 0);
	}

	public void setRateCount(int fiRateCount) {

		// commit() writes synchronously before returning, so an immediate read sees the new value.
		moSharedPreferences.edit().putInt(RATE_COUNT, fiRateCount).commit();
	}

	public boolean getRateFlag() {

		return moSharedPreferences.getBoolean(RATE_FLAG, false);
	}

	public void setRateFlag(boolean fbRateFlag) {

		moSharedPreferences.edit().putBoolean(RATE_FLAG, fbRateFlag).commit();
	}
}
