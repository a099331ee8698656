/*
 * Timer task that stops its timer and then, on the UI thread, dismisses the activity's loading
 * dialog, saves history and finishes the activity.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import beltenex.playercode.activity.VideoViewActivity;

/** Ends the warning that VideoViewActivity.showLoadingDialog shows: dismisses it, saves history and finishes. */
public class ProgressDismissTask extends TimerTask {
    public final VideoViewActivity activity;
    public final Timer timer;

    public ProgressDismissTask(VideoViewActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Cancelling first keeps the timer from running this task again.
        timer.cancel();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // A failed dismiss is only logged, so saving and finishing still happen.
                try {
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.saveHistory();
                activity.finish();
            }
        });
    }
}
