/*
 * Reads one key from a parsed JSON map with a type check in the private get helper, which either
 * returns null, casts, or throws a ClassCastException that names the key and the map.
 * checkObjectList applies the same kind of check to each entry of a list.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Typed reads of parsed JSON maps: a missing key gives null, a value of another type throws.
 */
public final class JsonFields {
    public static List<?> getList(Map<String, ?> obj, String key) {
        return get(obj, key, List.class, "List");
    }

    @SuppressWarnings("unchecked")
    public static Map<String, ?> getObject(Map<String, ?> obj, String key) {
        return get(obj, key, Map.class, "object");
    }

    public static String getString(Map<String, ?> obj, String key) {
        return get(obj, key, String.class, "String");
    }

    /** Checks that every entry of the list is an object. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, ?>> checkObjectList(List<?> rawList) {
        for (int i = 0; i < rawList.size(); i++) {
            if (!(rawList.get(i) instanceof Map)) {
                // Stops at the first entry that is not a map; an empty list passes and is returned
                // as it is.
                throw new ClassCastException(
                        String.format("value %s for idx %d in %s is not object", rawList.get(i), i, rawList));
            }
        }
        // This is an unchecked cast of the same list object; only the entries' outer type was
        // checked, not their keys.
        return (List<Map<String, ?>>) rawList;
    }

    private static <T> T get(Map<String, ?> obj, String key, Class<T> type, String typeName) {
        // containsKey decides whether a key is absent, not a null check: a key mapped to null
        // counts as present, fails isInstance, and throws instead of returning null.
        if (!obj.containsKey(key)) {
            return null;
        }
        Object value = obj.get(key);
        if (!type.isInstance(value)) {
            throw new ClassCastException(
                    String.format("value '%s' for key '%s' in '%s' is not %s", value, key, obj, typeName));
        }
        return type.cast(value);
    }
}
