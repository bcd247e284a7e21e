package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity: the activity that holds a
 * YouTubePlayerView. The stand-in player needs nothing from it, so it is a plain Activity.
 */
public class YouTubeBaseActivity extends Activity {
}
