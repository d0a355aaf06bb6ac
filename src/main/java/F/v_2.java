package F;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Stands for androidx.core's NotificationManagerCompat built for a context (its constructor is
 * private): b is the compat manager.
 */
public final class v_2 {
    public final NotificationManagerCompat b;

    public v_2(Context context) {
        b = NotificationManagerCompat.from(context);
    }
}
