/*
 * Robolectric tests for the AppUtils device checks: charging over USB or wirelessly, developer
 * settings, ADB and the debuggable flag. Each check is first asserted false on the default
 * Robolectric device, then true once the test changes the device state it reads: a sticky battery
 * broadcast, a secure setting or the package's application flags.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device checks that the playlist's resume chain asks, each read from the device's state. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsDeviceChecksTest {

    /**
     * The application passed to every check and used to send the battery broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A sticky ACTION_BATTERY_CHANGED stays available to later readers of battery state; each call
     * replaces the previous one, so only the latest status and plug apply.
     */
    private void battery(int status, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    @Test
    public void chargingIsToldApartByPlugAndStatus() {
        // No battery broadcast has been sent yet, so there is no plug state and the check must
        // read false.
        assertEquals(false, AppUtils.isUsbCharging(app));
        battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_WIRELESS);
        assertEquals(true, AppUtils.isWirelessCharging(app));
        assertEquals(false, AppUtils.isUsbCharging(app));
        // A full battery on USB still counts as USB charging, while the wireless check reads false
        // because the plug is now USB.
        battery(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals(false, AppUtils.isWirelessCharging(app));
        assertEquals(true, AppUtils.isUsbCharging(app));
        // Discharging while plugged into USB reads false, so the check needs a charging or full
        // status as well as the plug.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals(false, AppUtils.isUsbCharging(app));
    }

    @Test
    public void developerSettingsAdbAndDebuggableFollowTheDevice() {
        assertEquals(false, AppUtils.isDevelopmentSettingsEnabled(app));
        assertEquals(false, AppUtils.isAdbEnabled(app));
        // The checks read these through Settings.Secure, which a device redirects to Global.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        assertEquals(true, AppUtils.isDevelopmentSettingsEnabled(app));
        // Turning on developer settings leaves ADB off; the two flags are read separately.
        assertEquals(false, AppUtils.isAdbEnabled(app));
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        assertEquals(true, AppUtils.isAdbEnabled(app));

        assertEquals(false, AppUtils.isDebuggable(app));
        // Sets the debuggable bit in the package info Robolectric keeps for this app, which the
        // package manager then reports.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(true, AppUtils.isDebuggable(app));
    }
}
