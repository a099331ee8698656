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
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity.quotaRunning) {
                    activity.startPosition = activity.startPosition + activity.playbackSpeed;
                    if (activity.startPosition <= activity.endPosition) {
                        activity.remainDurationView.setText(AppUtils.formatDuration((activity.endPosition - activity.startPosition)));
                    } else {
                        // Quota used up: stop the timer and the player
                        activity.progressTimer.cancel();
                        activity.progressTimer = null;
                        activity.quotaRunning = Boolean.FALSE;
                        activity.releasePlayer();
                        VideoPlayerActivity.showTimedDialog(activity, activity.getString(R.string.msg_quotafinish));
                    }
                }
            }
        });
    }
}
