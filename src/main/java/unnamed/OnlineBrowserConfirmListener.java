package unnamed;

import android.content.DialogInterface;

import beltenex.playercode.activity.PlaylistActivity;

/**
 * Reloads the chosen subject's online lectures through the expiry check once the user confirms.
 */
public class OnlineBrowserConfirmListener implements StyledDialog.ButtonCallback {
    public PlaylistActivity activity;

    public OnlineBrowserConfirmListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressBar.setVisibility(android.view.View.VISIBLE);
        activity.checkExpiryAndLoad(activity.selectedSubject, activity.selectedSubscription);
    }
}
