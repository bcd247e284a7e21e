package com.facebook;

import android.app.Activity;

/**
 * Stand-in for the Facebook SDK's Session. No sign-in service is built here, so opening a session
 * opens one with no account at once, makes it the active session and calls back with OPENED.
 */
public class Session {

	// null until the first openActiveSession
	static Session soActiveSession;

	private Session() {
	}

	public static Session getActiveSession() {
		return soActiveSession;
	}

	/***
	 * A session exists only once it has been opened, so it is always open.
	 */
	public boolean isOpened() {
		return true;
	}

	/***
	 * The callback runs before this returns. fbAllowLoginUI is ignored: there is no login screen.
	 */
	public static Session openActiveSession(Activity foActivity, boolean fbAllowLoginUI, StatusCallback foCallback) {
		soActiveSession = new Session();
		if (foCallback != null)
			foCallback.call(soActiveSession, SessionState.OPENED, null);
		return soActiveSession;
	}

	public interface StatusCallback {
		void call(Session foSession, SessionState foState, Exception foException);
	}
}
