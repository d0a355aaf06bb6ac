package util.collect;

/**
 * Stands for SafeIterableMap.SupportRemove: told of an entry about to be removed.
 */
public interface e_2 {
    void a(c_2 entry);
}
