/*
 * A linked-list node that is also a read-only Map.Entry. Key and value are fixed, while next and
 * previous stay public so the links can be rewired.
 */
package util.collect;

import java.util.Map;
import java.util.Objects;

/**
 * Stands for androidx.arch.core's SafeIterableMap.Entry: key, value, next entry and previous
 * entry.
 */
public final class MapEntry implements Map.Entry {
    public final Object key;
    public final Object value;
    public MapEntry next;
    public MapEntry previous;

    public MapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }

    @Override
    public boolean equals(Object other) {
        // Equality compares key and value only, never the links; a null key makes this throw.
        return other instanceof MapEntry && key.equals(((MapEntry) other).key) && Objects.equals(value, ((MapEntry) other).value);
    }

    @Override
    public int hashCode() {
        // Agrees with equals, because equal key and value give equal hashes; a null value
        // contributes 0.
        return key.hashCode() ^ Objects.hashCode(value);
    }
}
