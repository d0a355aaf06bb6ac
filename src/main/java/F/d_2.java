package F;

import android.content.Context;

/**
 * Stands for androidx.core's non-public AppOpsManagerCompat.Api29Impl.getOpPackageName: the
 * package name app ops are noted for.
 */
public final class d_2 {
    private d_2() {
    }

    public static String a(Context context) {
        return context.getOpPackageName();
    }
}
