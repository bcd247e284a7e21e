package com.facebook;

/**
 * Stand-in for the Facebook SDK's SessionState. A session here is only ever opened, so OPENED is
 * the one state.
 */
public enum SessionState {
	OPENED;

	public boolean isOpened() {
		return this == OPENED;
	}
}
