package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import beltenex.playercode.activity.PlaylistActivity;

/**
 * After the hotspot warning, opens the settings page where it is turned off and closes the playlist screen.
 */
public class HotspotDialogListener implements StyledDialog.ButtonCallback {
    public PlaylistActivity activity;

    public HotspotDialogListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        activity.finish();
    }
}
