// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class vz {
    /** Response headers of a source that has none. */
    public static Map a(wz source) {
        return Collections.emptyMap();
    }
}
