/*
 * Click handler that skips VideoViewActivity's video 10,000 ms ahead of the current position;
 * before the video view exists, a click does nothing.
 */
package unnamed;

import android.view.View;

import beltenex.playercode.activity.VideoViewActivity;

/** Moves VideoViewActivity's lecture +10 seconds. */
public class PlusTenClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public PlusTenClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.videoView != null) {
            activity.videoView.seekTo(activity.videoView.getCurrentPosition() + 10000);
        }
    }
}
