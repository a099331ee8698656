package unnamed;

import android.content.DialogInterface;

import beltenex.playercode.activity.PlaylistActivity;

/**
 * After the no-data message, leaves the list empty with its empty text showing.
 */
public class NoDataDialogListener implements StyledDialog.ButtonCallback {
    public PlaylistActivity activity;

    public NoDataDialogListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.playLists.clear();
        activity.updateListVisibility();
    }
}
