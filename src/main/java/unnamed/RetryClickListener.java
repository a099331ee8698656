/*
 * Click handler that reloads playback in whichever activity built it: VideoPlayerActivity
 * re-initialises its player, and VideoViewActivity loads the video again.
 */
package unnamed;

import android.view.View;

import beltenex.playercode.activity.VideoPlayerActivity;
import beltenex.playercode.activity.VideoViewActivity;

/** Loads the lecture again through a new session. */
public class RetryClickListener implements View.OnClickListener {
    public VideoViewActivity viewActivity;
    public VideoPlayerActivity playerActivity;

    public RetryClickListener(VideoViewActivity activity) {
        this.viewActivity = activity;
    }

    public RetryClickListener(VideoPlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each constructor sets one field, so only one branch runs for a given listener.
        if (playerActivity != null) {
            playerActivity.initializePlayer();
        }
        if (viewActivity != null) {
            viewActivity.loadVideo();
        }
    }
}
