/*
 * Click handler that seeks VideoPlayerActivity's player 10,000 ms back.
 */
package unnamed;

import android.view.View;

import beltenex.playercode.activity.VideoPlayerActivity;

/** Moves VideoPlayerActivity's lecture back 10 seconds. */
public class RewindClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public RewindClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.player != null) {
            // The seek is clamped at 0: from 4000 ms it goes to 0, not -6000.
            activity.player.seekToPosition(Math.max(0, activity.player.getCurrentPosition() - 10000));
        }
    }
}
