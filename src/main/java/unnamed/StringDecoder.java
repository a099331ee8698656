package unnamed;

/**
 * Stand-in: the app hides its own strings behind numeric keys, and this decodes none of them.
 * decode returns the key itself as text, unchanged.
 */
public final class StringDecoder {
    public static String decode(long key) {
        return String.valueOf(key);
    }
}
