/*
 * Static guards that throw at once on a null reference or a false state, and hand back the value
 * when it passes.
 */
package unnamed;

/**
 * Argument and state checks.
 */
public final class Checks {
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
