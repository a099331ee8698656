package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import beltenex.playercode.activity.PlaylistActivity;

/**
 * After the ADB warning, opens the settings page where it is turned off and closes the playlist screen.
 */
public class AdbDialogListener implements StyledDialog.ButtonCallback {
    public PlaylistActivity activity;

    public AdbDialogListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        activity.finish();
    }
}
