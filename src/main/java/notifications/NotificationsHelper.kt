/*
 * Tells whether the app's notifications would actually appear, with one subclass for each platform
 * rule. Both subclasses consult NotificationManagerCompat's per-app switch, and the newer one also
 * requires the runtime permission.
 */
package notifications

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * The notification manager, and whether posted notifications can be seen; ComponentProvider picks
 * the variant by API level.
 */
abstract class NotificationsHelper(protected val context: Context) {
    /**
     * The manager is looked up on every call rather than cached.
     */
    fun notificationManager(): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    abstract fun canShowNotifications(): Boolean
}

/** Before Android 13 only the user's switch for the app counts. */
class LegacyNotificationsHelper(context: Context) : NotificationsHelper(context) {
    override fun canShowNotifications(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}

/** From Android 13 the POST_NOTIFICATIONS permission must be granted as well. */
class PermissionNotificationsHelper(context: Context) : NotificationsHelper(context) {
    /**
     * Both conditions must hold, so a granted permission with notifications switched off still
     * gives false; the && skips the settings query when the permission is missing.
     */
    override fun canShowNotifications(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED &&
            NotificationManagerCompat.from(context).areNotificationsEnabled()
}
