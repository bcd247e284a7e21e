package app.QuizMaster.util;

import app.QuizMaster.BuildConfig;

/***Writes to the Android log only in debug builds.*/
public class Log {

	public static void i(String fsTag, String fsMessage) {

		if(BuildConfig.DEBUG) {

			android.util.Log.i(fsTag, fsMessage);
		}
	}
}
