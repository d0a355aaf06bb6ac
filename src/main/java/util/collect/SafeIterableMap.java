/*
 * Doubly linked map whose removals notify every live iterator before the removed node's links are
 * cut. Iterators register themselves weakly when created, so ones no longer referenced elsewhere
 * drop out and stop being notified. Lookups scan from head.
 */
package util.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A doubly linked chain from head to tail. Each node links forward through next and back through previous.
 * Lookups are linear scans.
 */
public class SafeIterableMap implements Iterable<Map.Entry> {

    /**
     * Both are null when the chain is empty, and a single node is both head and tail.
     */
    public MapEntry head;
    public MapEntry tail;

    /**
     * 使用弱引用保存所有的迭代器
     */
    public final WeakHashMap iterators = new WeakHashMap<>();

    /**
     * Decremented by remove.
     */
    public int size = 0;

    /**
     * Stored keys must be non-null, since each visited node's key has equals called on it. The
     * first match from head wins, and an absent key yields null after a full scan.
     */
    public MapEntry get(Object key) {
        MapEntry node = head;
        // 遍历找到该键对象的节点
        while (node != null
                && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    /**
     * Returns the removed node's value, or null when the key is absent.
     */
    public Object remove(Object key) {
        MapEntry toRemove = get(key);
        if (toRemove == null) {
            return null;
        }
        // Iterators are told before any link changes, so each can step past the node while its
        // next and previous links are still intact; every key in iterators must implement
        // SupportRemove or the cast throws.
        size--;
        // 监听过该 Map 就进行回调
        if (!iterators.isEmpty()) {
            for (SupportRemove iter : (Set<SupportRemove>) iterators.keySet()) {
                // 通知要删除的元素
                iter.supportRemove(toRemove);
            }
        }
        // toRemove 的上一个不为空，这里更新它的下一个指向为要删除的元素的下一个
        MapEntry previous = toRemove.previous;
        // For A<->B<->C, removing B sets A.next to C and C.previous to A. Removing the only node
        // sets both head and tail to null.
        if (previous != null) {
            previous.next = toRemove.next;
        } else {
            // toRemove 的上一个为空，说明要删除的元素为头元素，更新头元素为头元素的下一个
            head = toRemove.next;
        }
        // 处理尾元素同双向链表的头元素
        MapEntry following = toRemove.next;
        if (following != null) {
            following.previous = previous;
        } else {
            tail = previous;
        }
        // 移除元素置空
        toRemove.next = null;
        toRemove.previous = null;
        return toRemove.value;
    }

    @Override
    public final Iterator<Map.Entry> iterator() {
        EntryIterator iterator = new EntryIterator(head, tail, 0);
        // The weak key lets the map forget this iterator once the caller drops it.
        iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[");
        Iterator<Map.Entry> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) obj;
        // Differing sizes end early. Otherwise entries are paired by position, so order matters,
        // and both iterators must run out together.
        if (this.size != map.size) {
            return false;
        }
        Iterator<Map.Entry> iterator1 = iterator();
        Iterator<Map.Entry> iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null)
                    || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public final int hashCode() {
        // Summing entry hashes ignores order, so maps that equals rejects for order alone may
        // still share a hash.
        int h = 0;
        Iterator<Map.Entry> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }
}
