// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import android.os.Build;

public final class ObjectEquality {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
