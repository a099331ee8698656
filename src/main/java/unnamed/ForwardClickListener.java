/*
 * Seeks VideoPlayerActivity's player 10 000 ms past its current position on each click; a click
 * while the player is null does nothing.
 */
package unnamed;

import android.view.View;

import beltenex.playercode.activity.VideoPlayerActivity;

/** Moves VideoPlayerActivity's lecture on 10 seconds. */
public class ForwardClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public ForwardClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.player != null) {
            // There is no clamp at the end here; seekToPosition gets the raw sum.
            activity.player.seekToPosition(activity.player.getCurrentPosition() + 10000);
        }
    }
}
