package unnamed;

import beltenex.playercode.activity.PlaylistActivity;

/**
 * After the ADB warning, opens the same developer settings page as the USB debugging warning and
 * closes the playlist screen.
 */
public class AdbDialogListener extends UsbDebuggingDialogListener {

    public AdbDialogListener(PlaylistActivity activity) {
        super(activity);
    }
}
