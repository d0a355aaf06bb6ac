package x4;

import java.util.Collection;

/**
 * Stands for kotlin's internal collectionSizeOrDefault: the size of a collection, else the default.
 */
public final class m_2 {
    private m_2() {
    }

    public static int i0(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
