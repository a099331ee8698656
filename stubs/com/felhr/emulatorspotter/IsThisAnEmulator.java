// Stand-in for the emulator probe library (com.felhr.emulatorspotter, not served here): a thread
// that reads the device's Build properties, emulator files and emulator apps and reports them.
package com.felhr.emulatorspotter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

import unnamed.EmulatorCallback;

public class IsThisAnEmulator {
    private static final String[] QEMU_FILES = {"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props"};
    private static final String[] EMULATOR_APPS = {"com.bluestacks.appplayer", "com.bignox.app", "com.microvirt.launcher",
            "com.vphone.launcher", "com.genymotion.superuser"};

    public static IsThisAnEmulator instance;
    public Thread checkThread;
    public EmulatorCallback callback;
    public Context context;

    public IsThisAnEmulator(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public class CheckThread extends Thread {
        public CheckThread(int unused) {
        }

        @Override
        public void run() {
            StringBuilder features = new StringBuilder();
            if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")) features.append("fingerprint ");
            if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")) features.append("model ");
            if (Build.MANUFACTURER.contains("Genymotion")) features.append("manufacturer ");
            if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) features.append("device ");
            if ("google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT) || Build.PRODUCT.startsWith("sdk_")) features.append("product ");
            boolean qemu = Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
            for (String path : QEMU_FILES) {
                qemu |= new File(path).exists();
            }
            StringBuilder apps = new StringBuilder();
            PackageManager pm = context.getPackageManager();
            for (String pkg : EMULATOR_APPS) {
                try {
                    pm.getPackageInfo(pkg, 0);
                    apps.append(pkg).append(' ');
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            EmulatorCallback callback = IsThisAnEmulator.this.callback;
            if (callback != null) {
                callback.onCheckResult(features.length() > 0 || apps.length() > 0, apps.toString().trim(), qemu, features.toString().trim());
            }
        }
    }
}
