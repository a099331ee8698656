/*
 * On each click, seeks VideoViewActivity's video view 10 000 ms back from its current position;
 * clicks while the view is null do nothing.
 */
package unnamed;

import android.view.View;

import beltenex.playercode.activity.VideoViewActivity;

/** Moves VideoViewActivity's lecture -10 seconds. */
public class MinusTenClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public MinusTenClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.videoView != null) {
            // Math.max keeps the target at 0 or later: at 4000 ms a press seeks to 0, not -6000.
            activity.videoView.seekTo(Math.max(0, activity.videoView.getCurrentPosition() - 10000));
        }
    }
}
