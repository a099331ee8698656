/*
 * Counts down a playback quota on each timer tick. The work hops to the UI thread, advances the
 * activity's position by its playback speed and shows the time left. Once the position passes the
 * end, it cancels the timer, releases the player and shows a quota-finished dialog, working
 * directly on the activity's public fields.
 */
package unnamed;

import java.util.TimerTask;

import beltenex.playercode.R;
import beltenex.playercode.activity.VideoPlayerActivity;

public class QuotaTimerTask extends TimerTask {
    public final VideoPlayerActivity activity;

    public QuotaTimerTask(final VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public void run() {
        // The timer runs this on its own thread, so the position and view updates are posted to
        // the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Ticks do nothing while not ready, and ready is cleared once the quota ends.
                if (activity.ready) {
                    // With speed 2, position 10 becomes 12 on this tick.
                    activity.startPosition = activity.startPosition + activity.playbackSpeed;
                    if (activity.startPosition <= activity.endPosition) {
                        activity.remain_duration.setText(AppUtils.formatDuration((activity.endPosition - activity.startPosition)));
                    } else {
                        // Quota used up: stop the timer and the player
                        activity.quotaTimer.cancel();
                        activity.quotaTimer = null;
                        activity.ready = Boolean.FALSE;
                        activity.releasePlayer();
                        VideoPlayerActivity.showTimedDialog(activity, activity.getString(R.string.msg_quotafinish));
                    }
                }
            }
        });
    }
}
