/*
 * Holds a map entry type whose key is fixed at construction and whose value can be replaced.
 */
package unnamed;

/**
 * Map helpers.
 */
public final class MapSupport {
    /** A key and value pair, shown as key=value. */
    public static class SimpleEntry<K, V> extends MapEntryBase<K, V> {
        public final K key;
        public V value;

        public SimpleEntry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        /**
         * Returns the value being replaced, as Map.Entry.setValue does: setValue(2) on an entry
         * holding 1 returns 1.
         */
        @Override
        public V setValue(V value) {
            V old = this.value;
            this.value = value;
            return old;
        }
    }
}
