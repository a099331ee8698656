package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Base64;

import java.util.Locale;

/** Device, network and key helpers; error logging is ErrorLogger's, under this name too. */
public class AppUtils extends ErrorLogger {
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Hash of the first certificate the installed app is signed with, or 0 when none is found. */
    @SuppressWarnings("deprecation")
    public static int getSignatureHash(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].hashCode();
        } catch (Exception e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Seconds as h:mm:ss. */
    public static String formatDuration(double seconds) {
        long s = (long) seconds;
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    /** The lecture key travels Base64-encoded; this gives the key text back. */
    public static String decodeKey(String encodedKey) {
        return new String(Base64.decode(encodedKey, Base64.DEFAULT));
    }

    public static String deriveKey(String passphrase) {
        return decodeKey(passphrase);
    }
}
