/*
 * Static toolkit for the rest of the app. It covers device and environment probes (hotspot,
 * charging, HDMI, ADB, developer settings, microphone), dialog builders, SharedPreferences
 * accessors keyed by the same strings LoginActivity writes, a play-history insert into SQLite,
 * argument checks that throw IllegalArgumentException or IllegalStateException, and parsers for
 * service-config maps and call statuses. Every method is static. The show…Dialog helpers cast
 * their Context to Activity, so they need an Activity context. Most device probes catch exceptions
 * and report false, so a failed check reads as absent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.base.VerifyException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import beltenex.playercode.R;
import beltenex.playercode.models.SafenetPlayHistory;

/**
 * Device, network and key helpers, dialogs, preferences and checks; error logging is
 * ErrorLogger's, under this name too.
 */
public class AppUtils extends ErrorLogger {
    public static Context appContext;
    public static PlayerSession session;
    public static com.google.firebase.firestore.ListenerRegistration activeRegistration;

    /**
     * Returns the raw ANDROID_ID string from secure settings as stored, with no fallback value if
     * it is absent.
     */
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
            // Any failure, such as a missing package or an empty signatures array, also lands
            // here.
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        // Only the active network counts, and only when it reports connected; a missing
        // ConnectivityManager or no active network gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Seconds as h:mm:ss. */
    public static String formatDuration(double seconds) {
        // Fractions are truncated, not rounded, and hours are not capped: 3725.9 becomes 3725 and
        // gives 1:02:05, while 90000 gives 25:00:00.
        long s = (long) seconds;
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    /** The lecture key travels Base64-encoded; this gives the key text back. */
    public static String decodeKey(String encodedKey) {
        // Decodes with Base64.DEFAULT and builds the String with the platform default charset;
        // malformed Base64 makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(encodedKey, Base64.DEFAULT));
    }

    /**
     * Performs no derivation of its own: it returns exactly what decodeKey returns for the same
     * input.
     */
    public static String deriveKey(String passphrase) {
        return decodeKey(passphrase);
    }

    /**
     * One step of a hash chain with multiplier 37, where a null object adds 0. For example, hash 1
     * with null gives 37, and hash 1 with an object whose hashCode is 5 gives 42. Overflow wraps
     * as in normal int arithmetic.
     */
    public static int combineHash(int hash, Object o) {
        return (37 * hash) + (o == null ? 0 : o.hashCode());
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Nothing is shown
     * while the Activity is finishing, because a dialog attached to a closing window can fail to
     * show. The dialog is not cancelable, so only Ok closes it.
     */
    public static void showInfoDialog(Context context, String infoMsg) {
        if (!((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setTitle("Information")
                    .setMessage(infoMsg)
                    .setCancelable(false)
                    .setNegativeButton("Ok", DismissClickListener.INSTANCE)
                    .create().show();
        }
    }

    /**
     * isWifiApEnabled is not in the public SDK, so it is invoked by reflection; if it is missing,
     * inaccessible or throws, the result is false rather than an error.
     */
    public static boolean isWifiHotspotEnabled(Context context) {
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            Method method = wifi.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return ((Boolean) method.invoke(wifi));
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Null, empty and whitespace-only text all count as blank. A string of only spaces and tabs
     * gives true, while " a " returns false as soon as it reaches the a.
     */
    public static boolean isBlank(CharSequence str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * registerReceiver with a null receiver only returns the last sticky ACTION_BATTERY_CHANGED
     * intent and registers nothing. If that intent is null, the exception is swallowed and the
     * answer is false. Only the plug type is checked, not whether the battery is charging.
     */
    public static boolean isWirelessCharging(Context context) {
        boolean isWirelessCharging = false;
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            int status_wire = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            isWirelessCharging = (status_wire == BatteryManager.BATTERY_PLUGGED_WIRELESS);
        } catch (Exception ex) {
        }
        return isWirelessCharging;
    }

    /**
     * True only when the battery status is charging or full and the plug type is USB at the same
     * time. AC or wireless power, a missing extra (the -1 default) or any exception gives false.
     */
    public static boolean isUsbCharging(Context context) {
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            int status_charge = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status_charge == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status_charge == BatteryManager.BATTERY_STATUS_FULL;
            int status_usb = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean usbCharge = (status_usb == BatteryManager.BATTERY_PLUGGED_USB);
            if (isCharging && usbCharge) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Reads the development settings flag with 0 as the default. Only a stored value of exactly 1
     * counts as enabled; a missing setting or a lookup error counts as disabled.
     */
    public static boolean isDevelopmentSettingsEnabled(Context context) {
        boolean isEnable = false;
        try {
            int status = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
            if (status == 1) {
                isEnable = true;
            }
        } catch (Exception ex) {
        }
        return isEnable;
    }

    /**
     * The requireFalse and requireTrue pairs throw IllegalArgumentException when the condition has
     * the wrong value, using either a fixed message or the caller's.
     */
    public static void requireFalse(boolean expression) {
        if (expression) {
            throw new IllegalArgumentException("Must be false");
        }
    }

    public static void requireFalse(boolean expression, String errorMessage) {
        if (expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Tries two sysfs probes in turn. The first file must read exactly as the text 1; the read
     * loop keeps only the last chunk it read. If that does not report a connection, the switch
     * state file is read instead, preferring the virtual device path, and any integer above zero
     * means connected.
     */
    public static boolean isHdmiConnected() {
        boolean isHdmiConnected;
        // Way 1
        String hdmiPlugged = "";
        try {
            File hdmi = new File("/sys/class/display/display0.hdmi/connect");
            if (hdmi.exists()) {
                InputStream inputStream = new FileInputStream(hdmi);
                byte[] buffer = new byte[32 * 1024]; // 32 kb
                int bufferSize = 0;
                while ((bufferSize = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    hdmiPlugged = new String(buffer, 0, bufferSize);
                }
                inputStream.close();
            }
        } catch (IOException e) {
        }
        isHdmiConnected = !TextUtils.isEmpty(hdmiPlugged) ? hdmiPlugged.equals("1") : false;
        if (isHdmiConnected) {
            return true;
        }

        // Way 2
        File state = new File("/sys/devices/virtual/switch/hdmi/state");
        // The class path is used only when the virtual path is missing. If neither file exists,
        // the Scanner throws and the method returns false.
        if (!state.exists()) {
            state = new File("/sys/class/switch/hdmi/state");
        }

        try {
            Scanner s = new Scanner(state);
            int val = s.nextInt();
            isHdmiConnected = (val > 0);
            s.close();
        } catch (Exception e) {
            return false;
        }
        return isHdmiConnected;

    }


    public static void requireTrue(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException("Must be true");
        }
    }

    public static void requireTrue(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Same pattern as isDevelopmentSettingsEnabled, applied to the ADB flag: only a stored 1
     * counts as on, and errors read as off.
     */
    public static boolean isAdbEnabled(Context context) {
        boolean isAdbEnable = false;
        try {
            int status = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
            if (status == 1) {
                isAdbEnable = true;
            }
        } catch (Exception ex) {
        }
        return isAdbEnable;
    }

    /**
     * Walks every installed application and asks ActivityManager to kill background processes for
     * each app that passes four filters. The app must not be flagged as a system app, must not be
     * privileged, must not be this app's own package, and must not share its first signature with
     * the android platform package. Each app has its own try block, so a failure on one package
     * does not stop the loop. killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES
     * permission.
     */
    public static void killThirdPartyBackgroundApps(Context context) {
        try {

            PackageManager pm = context.getPackageManager();
            //get a list of installed apps.
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            for (ApplicationInfo packageInfo : packages) {
                try {
                    if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
                        continue;

                    boolean isPrivateApp = false;

                    //The application is a privileged system app.
                    try {

                        // isPrivilegedApp is hidden, so it is reached by reflection. If it cannot
                        // be found or invoked, the app is treated as not privileged and stays a
                        // candidate.
                        Method getMethod = ApplicationInfo.class.getDeclaredMethod("isPrivilegedApp");
                        isPrivateApp = (boolean) getMethod.invoke(packageInfo);

                    } catch (Exception e) {
                    }

                    if (isPrivateApp)
                        continue;

                    if (packageInfo.packageName.equals(AppConstants.PROTECTED_PACKAGE_NAME))
                        continue;


                    String pack = packageInfo.packageName;
                    //Verify Signature of the app
                    boolean isSystemApp = false;
                    try {
                        PackageInfo app = pm.getPackageInfo(pack, PackageManager.GET_SIGNATURES);
                        //system related os info
                        PackageInfo systemInfo = pm.getPackageInfo("android",
                                PackageManager.GET_SIGNATURES);
                        // Only the first signature of each package is compared. A
                        // NameNotFoundException leaves isSystemApp false.
                        isSystemApp = app != null && (app.signatures != null &&
                                systemInfo.signatures[0].equals(app.signatures[0]));
                    } catch (PackageManager.NameNotFoundException ex) {

                    }

                    if (isSystemApp) {
                        continue;
                    } else {
                        am.killBackgroundProcesses(packageInfo.packageName);
                    }
                } catch (Exception ex) {
                }
            }

        } catch (Exception ex) {
        }
    }


    /**
     * Returns the available providers of clazz in an unmodifiable list ordered by
     * priorityAccessor. Whether this is Android is decided by whether android.app.Application can
     * be loaded through loader; passing false means that class is not initialized by the check.
     */
    public static <T> List<T> loadServices(Class<T> clazz, Iterable<Class<?>> classes, final ClassLoader loader, ProviderPriorityAccessor<T> priorityAccessor) {
        Iterable<T> loadedServices = null;
        boolean forAndroid = false;
        try {
            Class.forName("android.app.Application", false, loader);
            forAndroid = true;
        } catch (Exception ex) {
        }

        if (forAndroid) {
            // On Android the given classes are instantiated directly
            ArrayList<T> androidServiceLoader = new ArrayList<T>();
            for (Class<?> klass : classes) {
                T instance = null;
                try {
                    instance = klass.asSubclass(clazz).getConstructor().newInstance();
                } catch (Throwable t) {
                    throw new ServiceConfigurationError(
                            String.format("Provider %s could not be instantiated %s", klass.getName(), t), t);
                }
                androidServiceLoader.add(instance);
            }
            loadedServices = androidServiceLoader;
        } else {
            // Off Android, loader is searched first. If it yields no provider,
            // ServiceLoader.load(clazz) retries with the thread context class loader.
            loadedServices = ServiceLoader.load(clazz, loader);
            Iterator<T> it = loadedServices.iterator();
            if (!it.hasNext()) {
                loadedServices = ServiceLoader.load(clazz);
            }
        }

        ArrayList<T> list = new ArrayList<T>();
        for (T current : loadedServices) {
            // Unavailable providers are dropped before sorting, so they never appear in the result
            // whatever their priority.
            if (!priorityAccessor.isAvailable(current)) {
                continue;
            }
            list.add(current);
        }
        // Reversing the comparator puts first the providers it ranks highest. Ties keep their load
        // order because Collections.sort is stable.
        Collections.sort(list, Collections.reverseOrder(new ProviderPriorityComparator<T>(priorityAccessor)));
        return Collections.unmodifiableList(list);
    }

    public static String toLowerCaseOrEmpty(String str) {
        return str != null ? str.toLowerCase(Locale.ENGLISH) : "";
    }

    /**
     * Only the low 32 bits of secret are used, split into the shorts s1 (bits 0 to 15) and s2
     * (bits 16 to 31); the upper 32 input bits have no effect. The result combines three shorts
     * derived from them.
     */
    public static long scrambleLong(long secret) {
        short s1 = (short) secret;
        short s2 = (short) (secret >>> 16);
        short sum = (short) (rotateShort((short) (s1 + s2), 9) + s1);
        short mixed = (short) (s2 ^ s1);
        short low = (short) ((short) (rotateShort(s1, 13) ^ mixed) ^ mixed << 5);
        return (rotateShort(mixed, 10) | (long) sum << 16) << 16 | low;
    }

    /**
     * Lowercases, then trims, and null gives the empty string. For example, " Hello " becomes
     * "hello".
     */
    public static String normalizeString(String str) {
        return toLowerCaseOrEmpty(str).trim();
    }

    /**
     * Null and zero-length strings are rejected, but a string of only spaces passes, unlike with
     * isBlank.
     */
    public static void requireNonEmpty(String string) {
        if (string == null || string.length() == 0) {
            throw new IllegalArgumentException("String must not be empty");
        }
    }

    public static void requireNonEmpty(String string, String errorMessage) {
        if (string == null || string.length() == 0) {
            throw new IllegalArgumentException(errorMessage);
        }
    }


    /**
     * The requireNonNegative overloads return their argument, so they can wrap an expression
     * inline. Zero is allowed, and name appears in the message.
     */
    public static int requireNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " may not be negative");
        }
        return value;
    }


    public static long requireNonNegative(long value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " may not be negative");
        }
        return value;
    }

    /**
     * Throws IllegalArgumentException rather than NullPointerException, and returns obj so the
     * check and an assignment can share one line.
     */
    public static <T> T requireNonNull(T obj, String name) {
        if (obj == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return obj;
    }

    public static void requireNonNull(Object obj) {
        if (obj == null) {
            throw new IllegalArgumentException("Object must not be null");
        }
    }

    /**
     * Same null test, but it throws IllegalStateException, for a field that should already be set
     * rather than for a bad argument.
     */
    public static void requireStateNonNull(Object obj, String fieldName) {
        if (obj == null) {
            throw new IllegalStateException(fieldName + " is null");
        }
    }

    public static void checkNotNull(Object obj, String errorMessage) {
        if (obj == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Checks an RSA signature over inBytes with SHA1withRSA against the public key embedded below
     * as Base64 X.509 data. A wrong signature returns false. A key that cannot be parsed is logged
     * and throws IllegalArgumentException. A missing algorithm or a malformed signature throws
     * RuntimeException.
     */
    public static boolean verifySignature(byte[] inBytes, byte[] signature) {
        // 1. Convert the X509-encoded base64 string to key
        // 2. Feed the base64 string into the factory
        String keyStr = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALCRcazTMcbOko2Eczit0ef5vMLCdpMsTxY4vv5Sw8ZppkeZ2wmoSDhX9vmEs6uSl+5wS/mNwiMDniE0F1g4hbcCAwEAAQ==";
        byte[] x509 = decodeBase64(keyStr);
        PublicKey publicKey;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(x509));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.e("Libmedia", "Invalid key specification.");
            throw new IllegalArgumentException(e);
        }
        try {
            java.security.Signature sig = java.security.Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            sig.update(inBytes);
            return sig.verify(signature);
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Dispatches on the exact warning text, so a case only fires when the caller passes the
     * identical string; any other message does nothing. The hotspot text opens tethering, the
     * Bluetooth text opens Bluetooth settings, and the USB debugging text opens developer options.
     * If a screen fails to start, the error is printed and ignored.
     */
    public static void handleSettingsWarning(Activity activity, String warningMsg) {
        switch (warningMsg) {
            case "Wifi hotspot is not allowed, Please switch off wifi hotspot first.":
                openTetherSettings(activity);
                break;
            case "Bluetooth is not allowed when you watching lecture.":
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case "USB debugging not allowed. Please switch off Developer options by going in Setting option of your mobile.":
                try {
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    public static byte[] decodeBase64(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    /**
     * Starts TetherSettings in the system settings app by explicit component name.
     * FLAG_ACTIVITY_NEW_TASK allows starting it from a non-Activity context. If the component is
     * missing, the exception is caught and nothing opens.
     */
    public static void openTetherSettings(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName("com.android.settings",
                    "com.android.settings.TetherSettings");
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Throws IllegalArgumentException when expression is false; checkState below does the same
     * with IllegalStateException.
     */
    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns the output options of the node's owner document. If the owner is absent or is not a
     * DomDocument, a new document built from an empty string supplies its options instead.
     */
    public static DomDocument.OutputOptions getConfigValue(DomNode config) {
        DomNode owner = config.ownerDocument();
        if (!(owner instanceof DomDocument)) {
            owner = null;
        }
        DomDocument document = (DomDocument) (owner != null ? owner : new DomDocument(""));
        return document.outputOptions;
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Returns the owner document's parser when there is one, or else a new MarkupParser over an
     * HtmlBuilder. The new parser is not stored back, so each such call creates another one.
     */
    public static MarkupParser getOrCreateRoot(DomNode config) {
        DomNode owner = config.ownerDocument();
        if (!(owner instanceof DomDocument)) {
            owner = null;
        }
        DomDocument document = (DomDocument) owner;
        MarkupParser parser = document != null ? document.parser : null;
        if (parser == null) {
            parser = new MarkupParser(new HtmlBuilder());
        }
        return parser;
    }

    /**
     * Reads FLAG_DEBUGGABLE from this app's own ApplicationInfo; a failed lookup counts as not
     * debuggable.
     */
    public static boolean isDebuggable(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            return (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Unlike requireNonNegative, zero also fails: 0 and -1 both throw, while 1 passes and is
     * returned.
     */
    public static int requirePositive(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " may not be negative or zero");
        }
        return value;
    }

    /**
     * Resets both playback preferences. putString with null removes the quality key, and saveSpeed
     * with null removes speed. Each edit uses apply, so the two are written asynchronously as
     * separate commits.
     */
    public static void clearQuality(Context context) {
        PreferencesHelper preferences = PreferencesHelper.getInstance(context);
        SharedPreferences.Editor editor = preferences.preferences.edit();
        editor.putString("quality", null);
        editor.apply();
        saveSpeed(context, null);
    }

    /**
     * Walks the tree under root with a CollectingVisitor that adds nodes accepted by matcher to a
     * new CollectedElements, which is returned after the walk.
     */
    public static CollectedElements createFuture(ElementMatcher matcher, DomElement root) {
        CollectedElements future = new CollectedElements();
        NodeWalker.traverse(new CollectingVisitor(root, future, matcher), root);
        return future;
    }

    /**
     * Stores speed as text under the speed key, where getSpeed reads it back; null removes the
     * key.
     */
    public static void saveSpeed(Context context, String speed) {
        PreferencesHelper preferences = PreferencesHelper.getInstance(context);
        SharedPreferences.Editor editor = preferences.preferences.edit();
        editor.putString("speed", speed);
        editor.apply();
    }

    /**
     * Two-button confirmation: Okay runs onClick and Cancel runs the shared ConfirmCancelCallback.
     * Back and outside touch are disabled, so a button must be pressed. The dialog is built but
     * not shown; callers must show it.
     */
    public static StyledDialog buildConfirmDialog(Context ctx, String message, StyledDialog.ButtonCallback onClick) {
        StyledDialog.Builder builder = new StyledDialog.Builder(ctx);
        builder.title = ctx.getString(R.string.lbl_confirmation);
        builder.titleColorRes(R.color.colorAccent);
        builder.content = message;
        builder.contentColorRes(R.color.colorGray);
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        builder.positiveText = "Okay";
        builder.negativeText = "Cancel";
        builder.positiveColorRes(R.color.blue);
        builder.negativeColor = DialogColorUtils.getActionTextColors(builder.context, R.color.gray);
        builder.negativeColorSet = true;
        builder.onNegative = ConfirmCancelCallback.INSTANCE;
        builder.onPositive = onClick;
        return new StyledDialog(builder);
    }

    /**
     * Inserts one row into the playhistory table, copying each field of playHistory into the
     * column with the same short name. A new PlayerDatabaseHelper is created on every call, and
     * the database is closed in finally even on failure. insert returns the new row id or -1, so
     * only a positive id gives true. Any exception also gives false instead of propagating.
     */
    public static boolean insertPlayHistory(Context context, SafenetPlayHistory playHistory) {
        SQLiteDatabase database = null;
        try {
            final PlayerDatabaseHelper helper = new PlayerDatabaseHelper(context);
            database = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ln", playHistory.getLn());
            values.put("pn", playHistory.getPn());
            values.put("pd", playHistory.getPd());
            values.put("rd", playHistory.getRd());
            values.put("ad", playHistory.getAd());
            values.put("pt", playHistory.getPt());
            values.put("st", playHistory.getSt());
            values.put("uid", playHistory.getUid());
            values.put("sd", playHistory.getSd());
            values.put("ld", playHistory.getLd());
            values.put("lu", playHistory.getLu());
            values.put("ui", playHistory.getUi());
            values.put("lan", playHistory.getLan());
            values.put("pui", playHistory.getPui());

            long insert = database.insert("playhistory", null, values);
            if (insert > 0) {
                return true;
            } else
                return false;

        } catch (Exception ex) {
            return false;
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Yes and No each reach callBack through their own listener class. The dialog stays
     * cancelable, so back or an outside touch closes it without either listener running. It needs
     * an Activity context and shows nothing while that Activity is finishing.
     */
    public static void showConfirmDialog(Context context, String message, final ConfirmCallback callBack) {
        if (!((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setTitle("Confirmation")
                    .setMessage(message)
                    .setPositiveButton("Yes", new YesClickListener(callBack))
                    .setNegativeButton("No", new NoClickListener(callBack))
                    .create().show();
        }
    }

    /**
     * Returns null while the context is not cancelled. With no cause, the status is CANCELLED; a
     * TimeoutException cause becomes DEADLINE_EXCEEDED with its message. Any other cause goes
     * through fromThrowable. If that gives UNKNOWN wrapping this same cause, CANCELLED with the
     * cause is reported instead; otherwise the converted status is returned with the cause
     * attached.
     */
    public static CallStatus contextStatus(CallContext context) {
        Checks.checkNotNull(context, "context must not be null");
        if (!context.isCancelled()) {
            return null;
        }
        Throwable cancellationCause = context.cancellationCause();
        if (cancellationCause == null) {
            return CallStatus.CANCELLED.withDescription("io.grpc.Context was cancelled without error");
        } else if (cancellationCause instanceof TimeoutException) {
            return CallStatus.DEADLINE_EXCEEDED.withDescription(cancellationCause.getMessage()).withCause(cancellationCause);
        } else {
            CallStatus status = CallStatus.fromThrowable(cancellationCause);
            return (CallStatus.Code.UNKNOWN.equals(status.code) && status.cause == cancellationCause) ?
                    CallStatus.CANCELLED.withDescription("Context cancelled").withCause(cancellationCause) : status.withCause(cancellationCause);
        }
    }

    /**
     * Single-button, non-cancelable variant, so the only way out is Ok, whose OkClickListener
     * forwards to callback.
     */
    public static void showOkDialog(Context context, String message, final ConfirmCallback callback) {
        if (!((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setTitle("Confirmation")
                    .setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton("Ok", new OkClickListener(callback))
                    .create().show();
        }
    }

    /**
     * Null input gives null, and an empty list gives an empty list. Each map must have exactly one
     * key, the policy name, whose value is that policy's config object. For example, a map from
     * round_robin to an empty object becomes a config named round_robin with an empty map. A map
     * with any other number of keys throws RuntimeException and stops the whole parse.
     */
    public static List<LbPolicyConfig> parseLoadBalancingConfigs(List<Map<String, ?>> rawLbConfigs) {

        if (rawLbConfigs == null) {
            return null;
        }

        ArrayList<LbPolicyConfig> result = new ArrayList<>();

        for (Map<String, ?> rawLbConfig : rawLbConfigs) {
            if (rawLbConfig.size() != 1) {
                throw new RuntimeException(
                        "There are " + rawLbConfig.size() + " fields in a LoadBalancingConfig object. Exactly one is expected. Config="
                                + rawLbConfig);
            }
            String policyName = rawLbConfig.entrySet().iterator().next().getKey();
            Map<String, ?> rawConfigValue = JsonFields.getObject(rawLbConfig, policyName);
            result.add(new LbPolicyConfig(policyName, rawConfigValue));
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * An empty or null url fails first with IllegalArgumentException. The URL is then passed
     * through encodeUrl; if that throws, the original text is kept. Only a string that new URL
     * rejects ends in the Malformed URL IllegalArgumentException.
     */
    public static RequestConnection buildUrl(String url) {
        HttpRequestConnection connection = new HttpRequestConnection();
        requireNonEmpty(url, "Must supply a valid URL");
        try {
            HttpRequestConnection.Request request = connection.request;
            String encodedUrl;
            try {
                encodedUrl = HttpRequestConnection.encodeUrl(new URL(url)).toExternalForm();
            } catch (Exception ignored) {
                encodedUrl = url;
            }
            request.url(new URL(encodedUrl));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Malformed URL: " + url, e);
        }
        return connection;
    }

    /**
     * Probes whether the microphone can be taken: a 44100 Hz mono recorder must start out stopped
     * and must reach the recording state after startRecording. If another app holds the
     * microphone, or any step throws, the result is false. The recorder is released in finally on
     * every path. The constructor runs before the try, so exceptions it throws reach the caller.
     */
    public static boolean canRecordAudio() {
        boolean available = true;
        AudioRecord recorder =
                new AudioRecord(MediaRecorder.AudioSource.MIC,
                        44100,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_DEFAULT,
                        44100);
        try {
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                available = false;
            }
            recorder.startRecording();
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
                available = false;
            }
            if (recorder.getRecordingState() == 0) {
                available = false;
            }
            recorder.stop();
        } catch (Exception e) {
            available = false;
        } finally {
            recorder.release();
        }
        return available;
    }

    /**
     * Picks DefaultChannelProvider while its static sharedState is still null and
     * FallbackChannelProvider otherwise; the choice is made again on each call.
     */
    public static ChannelProvider createProvider() {
        return DefaultChannelProvider.sharedState == null ? new DefaultChannelProvider() : new FallbackChannelProvider();
    }

    /**
     * One-button variant of buildConfirmDialog: Ok runs onClick, and back or outside touch cannot
     * close it.
     */
    public static StyledDialog buildOkDialog(Context ctx, String message, StyledDialog.ButtonCallback onClick) {
        StyledDialog.Builder builder = new StyledDialog.Builder(ctx);
        builder.title = ctx.getString(R.string.lbl_confirmation);
        builder.titleColorRes(R.color.colorAccent);
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        builder.content = message;
        builder.contentColorRes(R.color.colorGray);
        builder.positiveText = "Ok";
        builder.positiveColorRes(R.color.blue);
        builder.onPositive = onClick;
        return new StyledDialog(builder);
    }

    /**
     * Deletes depth first, removing children before their directory, because a non-empty directory
     * cannot be deleted. The first failed delete stops the walk with an IOException naming that
     * file and its parent, and files already deleted stay deleted. A directory whose listing
     * returns null is still tried directly.
     */
    public static void deleteRecursively(File root) throws IOException {
        if (root.isDirectory()) {
            File[] files = root.listFiles();
            if (files != null) {
                for (File file : files) deleteRecursively(file);
            }
        }

        if (!root.delete()) {
            throw new IOException("Couldn't delete \"" + root.getName()
                    + "\" at \"" + root.getParent());
        }
    }

    /**
     * Warning dialog with no buttons. isCancelEnable controls both back and outside touch, so with
     * false the caller has to dismiss it in code.
     */
    public static StyledDialog buildWarningDialog(Context ctx, String message,
                                                  boolean isCancelEnable) {
        StyledDialog.Builder builder = new StyledDialog.Builder(ctx);
        builder.title = ctx.getString(R.string.lbl_warning);
        builder.titleColorRes(R.color.colorAccent);
        builder.cancelable = isCancelEnable;
        builder.canceledOnTouchOutside = isCancelEnable;
        builder.content = message;
        builder.contentColorRes(R.color.colorGray);
        return new StyledDialog(builder);
    }

    /**
     * Posting to the main looper lets this be called from any thread; the MessageRunnable later
     * runs with context and message on the UI thread.
     */
    public static void postToMainThread(Context context, String message) {
        new Handler(Looper.getMainLooper())
                .post(new MessageRunnable(context, message));
    }

    /**
     * Null-tolerant equality: two nulls are equal, null and a value are not, and otherwise
     * a.equals(b) decides.
     */
    public static boolean safeEquals(Object a, Object b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }

    /**
     * Scrambles val first, then XORs one character into bits 32 to 47. The index is split as if
     * parts were consecutive chunks of 8191 characters, so index 10000 reads parts[1] at offset
     * 1809. An index past the data throws from the array access or from charAt.
     */
    public static long mixCharAt(int index, String[] parts, long val) {
        val = scrambleLong(val);

        int partIndex = index / 8191;
        int offset = index % 8191;
        char next = parts[partIndex].charAt(offset);
        long toMix = ((long) next) << 32;
        return val ^ toMix;
    }

    /**
     * Same as buildConfirmDialog, except that Cancel runs YesNoCancelCallback instead of
     * ConfirmCancelCallback.
     */
    public static StyledDialog buildYesNoDialog(Context ctx, String message, StyledDialog.ButtonCallback onClick) {
        StyledDialog.Builder builder = new StyledDialog.Builder(ctx);
        builder.title = ctx.getString(R.string.lbl_confirmation);
        builder.titleColorRes(R.color.colorAccent);
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        builder.content = message;
        builder.contentColorRes(R.color.colorGray);
        builder.positiveText = "Okay";
        builder.negativeText = "Cancel";
        builder.negativeColor = DialogColorUtils.getActionTextColors(builder.context, R.color.gray);
        builder.negativeColorSet = true;
        builder.positiveColorRes(R.color.blue);
        builder.onNegative = YesNoCancelCallback.INSTANCE;
        builder.onPositive = onClick;
        return new StyledDialog(builder);
    }

    /**
     * Verifies that json has a format of an object similar to {"statusCode": ["UNAVAILABLE"]}
     *
     * @return a copy of the set in the json with duplicates removed.
     */
    public static Set<CallStatus.Code> parseStatusCodes(Map<String, ?> json, String field) {
        // A missing field returns null, not an empty set.
        List<?> rawCodes = JsonFields.getList(json, field);
        if (rawCodes == null) {
            return null;
        }
        EnumSet<CallStatus.Code> codes = EnumSet.noneOf(CallStatus.Code.class);
        for (Object rawCode : rawCodes) {
            CallStatus.Code code;
            // JSON numbers arrive as Double and must be integral and a known code. For 2.5,
            // intValue gives 2, so the integral check fails. An integer fails the second check
            // when the code returned by fromCodeValue carries a different value.
            if (rawCode instanceof Double) {
                Double rawCodeDouble = (Double) rawCode;
                int rawCodeInt = rawCodeDouble.intValue();
                Verifier.verify(
                        rawCodeInt == rawCodeDouble, "Status code %s is not integral", rawCode);
                code = CallStatus.fromCodeValue(rawCodeInt).code;
                Verifier.verify(
                        code.value == rawCodeDouble.intValue(), "Status code %s is not valid", rawCode);
            } else if (rawCode instanceof String) {
                // Strings must match an enum constant name exactly, case included; values of any
                // other type are rejected with VerifyException.
                try {
                    code = CallStatus.Code.valueOf((String) rawCode);
                } catch (IllegalArgumentException e) {
                    throw new VerifyException("Status code " + rawCode + " is not valid", e);
                }
            } else {
                throw new VerifyException("Can not convert status code " + rawCode
                        + " to Status.Code, because its type is " + String.valueOf(rawCode.getClass()));
            }
            // Duplicates collapse because codes is an EnumSet; the read-only result iterates in
            // enum order.
            codes.add(code);
        }
        return Collections.unmodifiableSet(codes);
    }

    /**
     * Reads the load balancing configs of a service config, falling back to its load balancing policy.
     */
    public static List<Map<String, ?>> getLoadBalancingConfigs(
            Map<String, ?> serviceConfig) {
        ArrayList<Map<String, ?>> configs = new ArrayList<>();
        // An explicit loadBalancingConfig list wins, and its elements are checked to be object
        // maps before they are added.
        if (serviceConfig.containsKey("loadBalancingConfig")) {
            List configList = JsonFields.getList(serviceConfig, "loadBalancingConfig");
            if (configList != null) {
                JsonFields.checkObjectList(configList);
            }
            configs.addAll(configList);
        }
        // The single policy string is used only when no explicit config was found: ROUND_ROBIN
        // becomes one map from round_robin to an empty config. Locale.ROOT keeps the lowercasing
        // independent of the device language. With neither field present, the result is an empty
        // read-only list.
        if (configs.isEmpty()) {
            String fieldName = "loadBalancingPolicy";
            String policy = JsonFields.getString(serviceConfig, fieldName);
            if (policy != null) {
                configs.add(
                        Collections.singletonMap(
                                policy.toLowerCase(Locale.ROOT), Collections.<String, Object>emptyMap()));
            }
        }
        return Collections.unmodifiableList(configs);
    }

    /**
     * The email LoginActivity stores under safenetLoginUserName, or null before any login has been
     * saved.
     */
    public static String getSafenetUserName(Context context) {
        PreferencesHelper preferences = PreferencesHelper.getInstance(context);
        return preferences.preferences.getString("safenetLoginUserName", null);
    }

    /**
     * The password as LoginActivity saved it, or null when none has been saved.
     */
    public static String getSafenetPassword(Context context) {
        PreferencesHelper preferences = PreferencesHelper.getInstance(context);
        return preferences.preferences.getString("safenetLoginPassword", null);
    }

    /**
     * Quality text, or null when it was never set or after clearQuality.
     */
    public static String getQuality(Context context) {
        PreferencesHelper preferences = PreferencesHelper.getInstance(context);
        return preferences.preferences.getString("quality", null);
    }

    /**
     * Speed text from saveSpeed, or null when it was never set or after clearQuality.
     */
    public static String getSpeed(Context context) {
        PreferencesHelper preferences = PreferencesHelper.getInstance(context);
        return preferences.preferences.getString("speed", null);
    }

    /**
     * Returns the path of the first storage volume whose removable flag equals isRemovable, found
     * by reflection on getVolumeList, getPath and isRemovable. If no volume matches or a
     * reflection step fails, the primary external storage directory is returned, so a request for
     * removable storage can still yield built-in storage.
     */
    public static String getStoragePath(Context context, boolean isRemovable) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        Class<?> storageVolumeClazz;
        try {
            storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovableMethod = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(storageManager);

            int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean isRemovables = (Boolean) isRemovableMethod.invoke(storageVolumeElement);
                if (isRemovable == isRemovables) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static short rotateShort(short original, int distance) {return (short) (original << distance | original >>> (32 - distance));}

    /**
     * Builds a dialog from layout_input_string_dialog. The EditText, context, subtitle, callback
     * and dialog all go to SaveInputClickListener, and the callback and dialog go to
     * CancelInputClickListener. subtitle is only passed on and is not displayed here. It needs an
     * Activity context and shows nothing while that Activity is finishing.
     */
    public static void showInputDialog(Context context, String title,
                                       String strHint, final String subtitle, final InputCallback callback) {
        if (!((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
            dialog.setContentView(R.layout.layout_input_string_dialog);
            TextView titleTextView = dialog.findViewById(R.id.title);
            EditText mEditText = dialog.findViewById(R.id.content);
            TextView saveTextView = dialog.findViewById(R.id.save);
            TextView cancelTextView = dialog.findViewById(R.id.cancel);
            mEditText.setHint(strHint);
            titleTextView.setText(title);
            saveTextView.setOnClickListener(new SaveInputClickListener(mEditText, context, subtitle, callback, dialog));
            cancelTextView.setOnClickListener(new CancelInputClickListener(callback, dialog));
            dialog.show();
        }
    }

    /**
     * Reads the user id under safenetUserId, or null when none is stored. LauncherActivity opens
     * the playlist only when this is non-empty and the login screen otherwise.
     */
    public static String getSafenetUserId(Context context) {
        PreferencesHelper preferences = PreferencesHelper.getInstance(context);
        return preferences.preferences.getString("safenetUserId", null);
    }
}
