package unnamed;

import beltenex.playercode.activity.PlaylistActivity;
import beltenex.playercode.activity.VideoPlayerActivity;

/**
 * Closes the playlist screen once the user confirms leaving the app.
 */
public class ExitConfirmListener implements ConfirmCallback, StyledDialog.ButtonCallback {
    public PlaylistActivity activity;
    public VideoPlayerActivity playerActivity;

    public ExitConfirmListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    /** Leaves the player: releases it and closes the screen. */
    public ExitConfirmListener(VideoPlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onConfirm() {
        if (playerActivity != null) {
            playerActivity.releasePlayer();
            playerActivity.finish();
            return;
        }
        activity.finishAffinity();
    }

    /** The player's exit dialog (buildConfirmDialog): Okay confirms. */
    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        onConfirm();
    }

    @Override
    public void onCancel() {
    }
}
