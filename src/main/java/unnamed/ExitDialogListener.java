package unnamed;

import android.content.DialogInterface;

import beltenex.playercode.activity.VideoViewActivity;

/** On confirm, saves the play history, stops the session and leaves VideoViewActivity. */
public class ExitDialogListener implements StyledDialog.ButtonCallback {
    public final VideoViewActivity activity;

    public ExitDialogListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveHistory();
        activity.finish();
    }
}
