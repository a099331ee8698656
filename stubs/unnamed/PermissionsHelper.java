// Stand-in for the file chooser library's permission helper (not served here): the listeners
// that PermissionActivity reports to, keyed by request code.
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class PermissionsHelper {
    public static final Random random = new Random();
    public static final Map<Integer, PermissionListener> listeners = new HashMap<>();

    private PermissionsHelper() {
    }

    public interface PermissionListener {
        void onPermissionGranted(String[] permissions);

        void onPermissionDenied(String[] permissions);
    }
}
