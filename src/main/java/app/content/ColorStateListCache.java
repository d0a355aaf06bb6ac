/*
 * A holder of static fields only: the private constructor prevents instances, and every caller in
 * the process shares these three objects.
 */
package app.content;

import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * Stands for androidx.core's private ResourcesCompat statics: the reused TypedValue, the color
 * state list cache and its lock.
 */
public final class ColorStateListCache {
    public static final ThreadLocal<TypedValue> TEMP_TYPED_VALUE = new ThreadLocal<>();
    /**
     * The WeakHashMap holds its keys weakly, so an entry can vanish once its key is unreachable
     * elsewhere; each key maps to a SparseArray indexed by an int.
     */
    public static final WeakHashMap<ColorStateListCacheKey, SparseArray<ColorStateListCacheEntry>> CACHES = new WeakHashMap<>();
    public static final Object LOCK = new Object();

    private ColorStateListCache() {
    }
}
