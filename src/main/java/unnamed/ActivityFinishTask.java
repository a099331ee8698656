/*
 * Timer task that closes the video player when it runs. It dismisses the activity's dialog if one
 * is set, stops its own timer, releases the player and then finishes the activity.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import beltenex.playercode.activity.VideoPlayerActivity;

public class ActivityFinishTask extends TimerTask {
    public final VideoPlayerActivity activity;
    public final Timer timer;

    public ActivityFinishTask(VideoPlayerActivity activity, Timer t) {
        this.activity = activity;
        this.timer = t;
    }

    @Override
    public void run() {
        // A failure while dismissing is only printed, so the player is still released and the
        // activity still finished.
        try {
            if(this.activity.dialog != null) {
                this.activity.dialog.dismiss();
            }
        }
        catch(Exception er) {
            er.printStackTrace();
        }
        // Cancelling the timer from inside its own task means no further scheduled runs follow.
        this.timer.cancel();
        this.activity.releasePlayer();
        this.activity.finish();
    }
}
