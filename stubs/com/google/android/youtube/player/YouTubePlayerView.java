package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView. No video renderer is built
 * here: initialize succeeds (from the main thread's queue) with a player that shows the cued video id as this view's
 * text, never plays, and tells its fullscreen listener when fullscreen is set.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context foContext) {
		super(foContext);
	}

	public YouTubePlayerView(Context foContext, AttributeSet foAttrs) {
		super(foContext, foAttrs);
	}

	// The key is not checked. As with the real player, the listener is called later, from the
	// main thread's queue, so the caller may set up what it cues after this returns.
	@Override
	public void initialize(String fsDeveloperKey, final YouTubePlayer.OnInitializedListener foListener) {
		post(new Runnable() {
			@Override
			public void run() {
				foListener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
			}
		});
	}

	/***
	 * The player behind this view: it only shows the cued id.
	 */
	class Player implements YouTubePlayer {
		OnFullscreenListener moFullscreenListener;

		@Override
		public void cueVideo(String fsVideoId) {
			setText(fsVideoId);
		}

		@Override
		public boolean isPlaying() {
			return false;
		}

		@Override
		public void pause() {
		}

		@Override
		public void setFullscreen(boolean fbFullscreen) {
			if (moFullscreenListener != null)
				moFullscreenListener.onFullscreen(fbFullscreen);
		}

		@Override
		public void setOnFullscreenListener(OnFullscreenListener foListener) {
			moFullscreenListener = foListener;
		}
	}
}
