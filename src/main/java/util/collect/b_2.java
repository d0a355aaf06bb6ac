package util.collect;

import java.util.Iterator;
import java.util.Map;

/**
 * Stands for SafeIterableMap's iterators: kind 0 walks from start to end through t, other kinds
 * through u. An entry removed while iterating moves it past that entry.
 */
public final class b_2 implements Iterator<Map.Entry>, e_2 {
    private final int kind;
    private c_2 next;
    private c_2 end;

    public b_2(c_2 start, c_2 end, int kind) {
        this.next = start;
        this.end = end;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Map.Entry next() {
        c_2 result = next;
        next = following();
        return result;
    }

    @Override
    public void a(c_2 entry) {
        if (end == entry && entry == next) {
            next = null;
            end = null;
        }
        if (end == entry) {
            end = kind == 0 ? end.u : end.t;
        }
        if (next == entry) {
            next = following();
        }
    }

    private c_2 following() {
        if (next == end || end == null) {
            return null;
        }
        return kind == 0 ? next.t : next.u;
    }
}
