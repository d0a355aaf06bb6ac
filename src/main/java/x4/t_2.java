package x4;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Stands for kotlin's internal EmptyList: the shared empty list.
 */
public final class t_2 {
    public static final List r = CollectionsKt.emptyList();

    private t_2() {
    }
}
