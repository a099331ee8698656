/*
 * Gives map entries a "key=value" text, for example "1=null", reading fields through a
 * MapSupport.SimpleEntry cast.
 */
package unnamed;

import java.util.Map;

public abstract class MapEntryBase<K, V> implements Map.Entry<K, V> {
    @Override
    public String toString() {
        MapSupport.SimpleEntry entry = (MapSupport.SimpleEntry) this;
        return String.valueOf(entry.key) + "=" + String.valueOf(entry.value);
    }
}
