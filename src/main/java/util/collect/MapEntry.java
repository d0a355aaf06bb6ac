package util.collect;

import java.util.Map;
import java.util.Objects;

/**
 * Stands for androidx.arch.core's SafeIterableMap.Entry: key r, value s, next entry t and previous
 * entry u.
 */
public final class MapEntry implements Map.Entry {
    public final Object r;
    public final Object s;
    public MapEntry t;
    public MapEntry u;

    public MapEntry(Object key, Object value) {
        r = key;
        s = value;
    }

    @Override
    public Object getKey() {
        return r;
    }

    @Override
    public Object getValue() {
        return s;
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return r + "=" + s;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MapEntry && r.equals(((MapEntry) other).r) && Objects.equals(s, ((MapEntry) other).s);
    }

    @Override
    public int hashCode() {
        return r.hashCode() ^ Objects.hashCode(s);
    }
}
