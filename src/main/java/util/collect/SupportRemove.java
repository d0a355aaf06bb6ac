/*
 * Implemented by EntryIterator, which moves its position past the entry passed in.
 */
package util.collect;

/**
 * Stands for SafeIterableMap.SupportRemove: told of an entry about to be removed.
 */
public interface SupportRemove {
    void supportRemove(MapEntry entry);
}
