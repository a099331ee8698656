/*
 * Delivers a loaded Typeface to a font callback. run casts the listener to
 * TypefaceHelper.FontCallbackAdapter, takes its fontCallback and, when that is non-null, passes it
 * the typeface; otherwise nothing happens.
 */
package unnamed;

import android.graphics.Typeface;

public class TypefaceApplyRunnable implements Runnable {

    public final FontRequestListener callback;
    public final Typeface typeface;
    public TypefaceApplyRunnable(FontRequestHandler future,
            FontRequestListener callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        ResourcesHelper.FontLoadCallback fontCallback = ((TypefaceHelper.FontCallbackAdapter) callback).fontCallback;
        if (fontCallback != null) {
            fontCallback.onFontLoaded(typeface);
        }
    }
}
