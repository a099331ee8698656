package unnamed;

import android.content.DialogInterface;

import beltenex.playercode.activity.VideoPlayerActivity;

/** On confirm, saves the play history, releases the player and leaves VideoPlayerActivity. */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final VideoPlayerActivity activity;

    public ExitConfirmListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.releasePlayer();
        activity.finish();
    }
}
