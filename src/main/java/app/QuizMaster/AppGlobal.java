package app.QuizMaster;

/***State shared by the screens while the app runs.*/
public class AppGlobal {

	/***Songs answered since the snarky comment ids were last cleared (0 to 3).*/
	static int miSongsPlayed = 0;

	/**
	 * Comma-separated ids of the snarky comments already shown, placed inside NOT IN (...). SQLite
	 * takes an empty list there, so "" is a valid start.
	 */
	static String msSnarkyCommentIds = "";

	public static int getSongsPlayed() {

		return miSongsPlayed;
	}

	public static void setSongPlayed(int fiSongsPlayed) {

		miSongsPlayed = fiSongsPlayed;
	}

	public static String getSnarkyCommentIds() {

		return msSnarkyCommentIds;
	}

	public static void setSnarkyCommentIds(String fsSnarkyCommentIds) {

		msSnarkyCommentIds = fsSnarkyCommentIds;
	}
}
