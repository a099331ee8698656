package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import beltenex.playercode.activity.PlaylistActivity;

/**
 * After the USB debugging warning, opens the settings page where it is turned off and closes the playlist screen.
 */
public class UsbDebuggingDialogListener implements StyledDialog.ButtonCallback {
    public PlaylistActivity activity;

    public UsbDebuggingDialogListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        activity.finish();
    }
}
