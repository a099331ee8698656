package unnamed;

/**
 * Typeface helpers.
 */
public final class TypefaceHelper {
    /** Passes a font request's result on to a font load callback. */
    public static class FontCallbackAdapter implements FontRequestListener {
        public final ResourcesHelper.FontLoadCallback fontCallback;

        public FontCallbackAdapter(ResourcesHelper.FontLoadCallback fontCallback) {
            this.fontCallback = fontCallback;
        }
    }
}
