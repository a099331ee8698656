package unnamed;

import android.graphics.Typeface;

/**
 * Font resource helpers.
 */
public final class ResourcesHelper {
    /** Told the typeface once it has loaded. */
    public interface FontLoadCallback {
        void onFontLoaded(Typeface typeface);
    }
}
