package app.QuizMaster;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the screens that show a video. A failed player initialization shows the recoverable
 * error's dialog, or else a toast; when that dialog's request returns, the player is initialized
 * again through getYouTubePlayerProvider().
 */
public abstract class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener
{
	private static final int RECOVERY_DIALOG_REQUEST = 1;

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider foProvider, YouTubeInitializationResult foErrorReason)
	{
		if (foErrorReason.isUserRecoverableError())
			foErrorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		else
			Toast.makeText(this, getString(R.string.ERROR_PLAYER), Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onActivityResult(int fiRequestCode, int fiResultCode, Intent foData)
	{
		if (fiRequestCode == RECOVERY_DIALOG_REQUEST)
			getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
		else
			super.onActivityResult(fiRequestCode, fiResultCode, foData);
	}

	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
