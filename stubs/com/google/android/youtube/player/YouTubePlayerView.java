package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView. No video renderer is built
 * here: initialize succeeds at once with a player that shows the cued video id as this view's
 * text, never plays, and tells its fullscreen listener when fullscreen is set.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context foContext) {
		super(foContext);
	}

	public YouTubePlayerView(Context foContext, AttributeSet foAttrs) {
		super(foContext, foAttrs);
	}

	// The key is not checked. The listener is called before this returns.
	@Override
	public void initialize(String fsDeveloperKey, YouTubePlayer.OnInitializedListener foListener) {
		foListener.onInitializationSuccess(this, new Player(), false);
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
