package unnamed;

import java.util.TimerTask;

import beltenex.playercode.R;
import beltenex.playercode.activity.VideoViewActivity;

/**
 * Runs every second while VideoViewActivity plays: counts the watched seconds and shows what is
 * left of the lecture's duration, and ends playback once none is left.
 */
public class PositionTimerTask extends TimerTask {
    public final VideoViewActivity activity;

    public PositionTimerTask(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity.isPlaying && activity.videoView != null) {
                    activity.startPosition = activity.startPosition + activity.playbackSpeed;
                    if (activity.startPosition <= activity.totalDurationSeconds) {
                        activity.remainDurationView.setText(AppUtils.formatDuration(activity.totalDurationSeconds - activity.startPosition));
                    } else {
                        // Quota used up: stop playback; saveHistory also stops this timer
                        activity.videoView.pause();
                        activity.saveHistory();
                        VideoViewActivity.showLoadingDialog(activity, activity.getString(R.string.msg_quotafinish));
                    }
                }
            }
        });
    }
}
