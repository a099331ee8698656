/*
 * Root heuristics in which detectRoot and isExcludedDevice answer separately, so a caller combines
 * them. Neither method caches, and each call checks the device again.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.Arrays;

import beltenex.playercode.R;

/**
 * Looks for an su binary, a superuser app or a test-keys build; devices whose manufacturer is
 * listed in R.array.excluded_devices are exempt.
 */
public class RootChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk"};

    public Context context;

    public RootChecker(Context context) {
        this.context = context;
    }

    public boolean detectRoot() {
        // A test-keys build tag counts as rooted before any file is checked.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        // The first path that exists ends the search.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean isExcludedDevice() {
        // The manufacturer is lower-cased, so only lower-case entries in the array can match; an
        // unknown manufacturer becomes an empty string.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return Arrays.asList(context.getResources().getStringArray(R.array.excluded_devices)).contains(manufacturer);
    }
}
