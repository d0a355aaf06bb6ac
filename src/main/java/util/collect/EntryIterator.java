/*
 * Walks a chain of linked MapEntry nodes from start to end, forward or backward by kind.
 * supportRemove is called for an entry about to be removed and moves next and end, so the walk
 * never returns that entry or runs past the chain.
 */
package util.collect;

import java.util.Iterator;
import java.util.Map;

/**
 * Stands for SafeIterableMap's iterators: kind 0 walks from start to end through next, other kinds
 * through previous. An entry removed while iterating moves it past that entry.
 */
public final class EntryIterator implements Iterator<Map.Entry>, SupportRemove {
    private final int kind;
    private MapEntry next;
    private MapEntry end;

    public EntryIterator(MapEntry start, MapEntry end, int kind) {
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
        MapEntry result = next;
        // next advances before the entry is returned, so removing the returned entry leaves the
        // walk intact.
        next = following();
        return result;
    }

    @Override
    public void supportRemove(MapEntry entry) {
        // Removing the only entry left, which is both next and end, ends the walk.
        if (end == entry && entry == next) {
            next = null;
            end = null;
        }
        if (end == entry) {
            end = kind == 0 ? end.previous : end.next;
        }
        if (next == entry) {
            next = following();
        }
    }

    private MapEntry following() {
        // Reaching end, or finding end cleared, stops the walk, e.g. start A and end C give A, B,
        // C, then no more.
        if (next == end || end == null) {
            return null;
        }
        return kind == 0 ? next.next : next.previous;
    }
}
