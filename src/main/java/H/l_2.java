package H;

import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * Stands for androidx.core's private ResourcesCompat statics: the reused TypedValue, the color
 * state list cache and its lock.
 */
public final class l_2 {
    public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();
    public static final WeakHashMap<i_2, SparseArray<h_2>> b = new WeakHashMap<>();
    public static final Object c = new Object();

    private l_2() {
    }
}
