package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayer: the calls the app makes on a player
 * and the listeners it gives one.
 */
public interface YouTubePlayer {

	void cueVideo(String fsVideoId);

	boolean isPlaying();

	void pause();

	void setFullscreen(boolean fbFullscreen);

	void setOnFullscreenListener(OnFullscreenListener foListener);

	interface OnFullscreenListener {
		void onFullscreen(boolean fbIsFullscreen);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider foProvider, YouTubePlayer foPlayer, boolean fbWasRestored);

		void onInitializationFailure(Provider foProvider, YouTubeInitializationResult foResult);
	}

	interface Provider {
		void initialize(String fsDeveloperKey, OnInitializedListener foListener);
	}
}
