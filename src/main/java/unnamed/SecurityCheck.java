/*
 * Static check that keeps no state; each call re-reads the build properties and, through AppUtils,
 * the device settings.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import beltenex.playercode.R;

/**
 * The device states that refuse playback; the message of the first one found, or null.
 */
public final class SecurityCheck {

    private SecurityCheck() {
    }

    public static String getBlockingMessage(Context context) {
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) {
            return context.getString(R.string.msg_emulator);
        }
        // The order decides the message: an emulator with HDMI connected reports only the
        // emulator.
        if (AppUtils.isHdmiConnected()) {
            return context.getString(R.string.msg_hdmi_cable);
        }
        if (AppUtils.isDevelopmentSettingsEnabled(context) || AppUtils.isAdbEnabled(context)) {
            return context.getString(R.string.msg_usb_debugging_msg);
        }
        return null;
    }
}
