/*
 * Receives Firebase push messages and token updates. It routes Dorsalin pushes to that SDK and
 * hands every other message to PushMessageHandler on a background scope. onCreate injects the
 * dependencies through the application's generated component and reads the default channel id, so
 * buildNotification depends on onCreate having run first. buildNotification turns the payload's
 * inactiveAppData into a Notification: it checks expiry, ensures the channel exists, loads icons
 * and pictures through Coil and attaches deep-link pending intents. showNotification then posts
 * that notification only when notifications are allowed.
 */
package one.adastra.sportisimo.feature.push.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.NavDeepLinkBuilder
import coil.imageLoader
import coil.request.ImageRequest
import com.dorsalin.sdk.Dorsalin
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import app.push.handler.DorsalinService
import app.push.handler.PushMessageHandler
import generated.ComponentHolder
import io.sentry.Sentry
import core.AppDispatchers
import java.time.Duration
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import main.AppInjector
import notifications.NotificationsHelper
import one.adastra.sportisimo.R
import one.adastra.sportisimo.feature.push.data.model.dto.ActionData
import one.adastra.sportisimo.feature.push.data.model.dto.ImageData
import one.adastra.sportisimo.feature.push.data.model.dto.InactiveAppData
import one.adastra.sportisimo.feature.push.data.model.dto.NotificationData
import parser.PayloadParser
import repository.PushRepository
import timber.log.Timber

/**
 * Holds the injected collaborators and one coroutine scope shared by every launch in this service.
 */
@AndroidEntryPoint
class MessagingService : FirebaseMessagingService() {

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Assigned in onCreate and read in buildNotification. Reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultChannelId: String

    @Inject
    lateinit var pushRepository: PushRepository

    @Inject
    lateinit var dispatchers: AppDispatchers

    @Inject
    lateinit var notificationsHelper: NotificationsHelper

    @Inject
    lateinit var payloadParser: PayloadParser

    @Inject
    lateinit var dorsalinService: DorsalinService

    private val placeholderIcon = R.drawable.place_holder_inbox
    private val defaultSmallIcon = R.drawable.push_small_icon

    /**
     * The SupervisorJob keeps a failure in one launched job, such as one message's handling, from
     * cancelling the scope or its other jobs. With no dispatcher given, launches run on
     * Dispatchers.Default.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob()) }

    /**
     * Opens the web_view destination of nav_graph, passing the URL, the serialized action data and
     * the notification id as arguments. Both the content intent and every button use this.
     */
    private fun createActionPendingIntent(actionData: ActionData, id: Int): PendingIntent {
        val deepLinkBuilder = NavDeepLinkBuilder(this)
            .setGraph(R.navigation.nav_graph)
            .addDestination(R.id.web_view)

        // Falls back to an empty string both when urlData is missing and when buildUrl yields
        // null.
        val url = actionData.urlData?.buildUrl() ?: ""
        val actionDataJson = payloadParser.serialize(actionData)

        val extras = Bundle().apply {
            putString("url", url)
            putString("actionData", actionDataJson)
            putInt("notification_id_extras", id)
        }

        return deepLinkBuilder
            .setArguments(extras)
            .createPendingIntent()
    }

    override fun onCreate() {
        super.onCreate()
        ((applicationContext as ComponentHolder).generatedComponent() as AppInjector).injectMessagingService(this)

        // Loads the debug meta off the main thread. Exceptions are only logged, so a failure here
        // never stops the service from being created.
        scope.launch {
            try {
                val debugMeta = Sentry.getCurrentHub().options.debugMetaLoader.loadDebugMeta()
                if (debugMeta != null) {
                    Timber.w("Debug-id has been loaded and saved to device...")
                    pushRepository.saveDebugMeta(debugMeta)
                } else {
                    Timber.w("Debug-id has not been loaded and saved to device...")
                }
            } catch (e: Exception) {
                Timber.e("Debug-id has not been loaded and saved to device... Exception: ${e.message}")
            }
        }

        // This assignment runs synchronously before onCreate returns, so it is set before any
        // message or token callback arrives.
        defaultChannelId = getString(R.string.default_notitfication_channel_id)
    }

    override fun onNewToken(token: String) {
        // An empty token is not stored but is still passed to Dorsalin when it is initialized.
        if (token.isNotEmpty()) {
            // The token is stored under "key_firebase_token". apply writes asynchronously and does
            // not report failure.
            val editor = pushRepository.sharedPreferences.edit()
            editor.putString("key_firebase_token", token)
            editor.apply()
        }
        // While Dorsalin is not initialized, the new token is not forwarded here; only the stored
        // preference keeps it.
        if (!Dorsalin.isInitialized) return
        Dorsalin.trackPushToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Dorsalin push notifications are handled by the Dorsalin SDK
        if (Dorsalin.isDorsalinPushNotification(message.data)) {
            // Assumes the injected DorsalinService is an EnabledDorsalinService; any other
            // implementation throws ClassCastException here.
            val service = dorsalinService as EnabledDorsalinService
            val manager = service.notificationsHelper.notificationManager()
            Dorsalin.handleRemoteMessage(service.context, message.data, manager, true)
            // Returning here keeps a Dorsalin message from also going through PushMessageHandler.
            return
        } else {
            // Handling is launched off the callback, so suspend work such as image loading does
            // not block onMessageReceived.
            scope.launch {
                // While the app is active on the message's page the handler keeps the action for
                // the page; otherwise it builds and shows the notification.
                PushMessageHandler(this@MessagingService, message).handle()
            }
        }
    }

    /**
     * Uses the last '%'-separated part of the message id, falling back to the message's own hash.
     */
    internal fun getNotificationId(message: RemoteMessage): Int =
        message.messageId?.split('%')?.lastOrNull()?.hashCode() ?: message.hashCode()

    /**
     * Posting under an id that is already shown replaces that notification.
     */
    internal suspend fun showNotification(notification: Notification, notificationId: Int) {
        // When notifications are not allowed, the notification is dropped without any log.
        if (notificationsHelper.canShowNotifications()) {
            notificationsHelper.notificationManager().notify(notificationId, notification)
        }
    }

    /**
     * @return the notification to show, or null if there is nothing to show or it has already expired.
     */
    internal suspend fun buildNotification(data: NotificationData?, notificationId: Int): Notification? {
        // A null payload or missing inactiveAppData means nothing is shown.
        val inactiveAppData = data?.inactiveAppData ?: return null

        // timeout is the number of milliseconds left until validTo. For example, a validTo one
        // hour ahead gives about 3600000. ZonedDateTime.parse needs ISO text with an offset or
        // zone.
        val timeout = inactiveAppData.validTo?.let { expiration ->
            val expirationTime = try {
                ZonedDateTime.parse(expiration)
            } catch (e: Exception) {
                Timber.d(e)
                // A validTo that cannot be parsed gives no timeout, so the notification is still
                // shown without one.
                return@let null
            }
            Duration.between(ZonedDateTime.now(), expirationTime).toMillis()
        }
        // Zero or negative time left means the notification has expired. A validTo one minute in
        // the past gives about -60000, so null is returned.
        if (timeout != null && timeout <= 0L) return null

        val manager = notificationsHelper.notificationManager()
        // The channel is created only when it is missing, so its settings are set once from the
        // string resources.
        if (manager.getNotificationChannel(defaultChannelId) == null) {
            val channel = NotificationChannel(
                defaultChannelId,
                getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = getString(R.string.notification_channel_description)
            notificationsHelper.notificationManager().createNotificationChannel(channel)
        }

        val group = inactiveAppData.group
        // With GROUP_ALERT_CHILDREN, only child notifications in the group alert; a group summary
        // stays silent.
        val builder = NotificationCompat.Builder(this, defaultChannelId)
            .setContentTitle(inactiveAppData.title)
            .setContentText(inactiveAppData.text)
            .setGroup(group)
            .setChannelId(defaultChannelId)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)

        // Remove notifications already shown in the same group
        if (inactiveAppData.replaceInGroup && group != null) {
            // The match is a case-sensitive substring test on the group key, so group "news" also
            // cancels a key containing "news_sport". Cancelling happens before the new
            // notification is posted, so it is not affected.
            notificationsHelper.notificationManager().activeNotifications?.forEach { notification ->
                if (notification.groupKey.contains(group, false)) {
                    notificationsHelper.notificationManager().cancel(notification.id)
                }
            }
        }

        builder.setSilent(inactiveAppData.silent)
        // These three load images one after another, each suspending on its own Coil request.
        applyPictureIcon(builder, inactiveAppData.smallIconData)
        applyLargeIconImage(builder, inactiveAppData.largeIconData)
        applyLargeIcon(builder, inactiveAppData)
        if (timeout != null) {
            // The system dismisses the notification once these milliseconds have passed.
            builder.setTimeoutAfter(timeout)
        }
        addButtonsAndActions(builder, inactiveAppData, notificationId)

        // Priority only applies below Android 8; from then on the channel importance set above
        // decides.
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        return builder.build()
    }

    /**
     * @return the loaded drawable, the placeholder if loading failed, otherwise null.
     */
    private suspend fun loadImageDrawable(url: String?, placeholderResId: Int? = null): Drawable? {
        // Hardware bitmaps are disabled so that toBitmap gives a bitmap the notification can use.
        val request = ImageRequest.Builder(this).apply {
            if (placeholderResId != null) {
                placeholder(placeholderResId)
            }
        }
            .data(url)
            .allowHardware(false)
            .build()

        // A failed load or a null url gives no drawable here, because only a placeholder is set,
        // not an error drawable.
        val drawable = imageLoader.execute(request).drawable
        if (drawable == null) {
            // On failure the placeholder resource is loaded directly; with no placeholder the
            // result is null.
            return placeholderResId?.let { ContextCompat.getDrawable(applicationContext, it) }
        }
        return drawable
    }

    private suspend fun applyPictureIcon(
        builder: NotificationCompat.Builder,
        imageData: ImageData?,
    ) {
        // With no imageData, the url is null and the small icon ends up as the defaultSmallIcon
        // drawable turned into a bitmap.
        val drawable = loadImageDrawable(imageData?.source, defaultSmallIcon)
        if (drawable != null) {
            builder.setSmallIcon(IconCompat.createWithBitmap(drawable.toBitmap()))
        } else {
            // Reached only when even the placeholder drawable cannot be loaded.
            builder.setSmallIcon(defaultSmallIcon)
        }
    }

    private suspend fun applyLargeIconImage(
        builder: NotificationCompat.Builder,
        imageData: ImageData?,
    ) {
        val drawable = loadImageDrawable(imageData?.source, placeholderIcon)
        // A null drawable leaves the notification without a large icon.
        builder.setLargeIcon(drawable?.toBitmap())
    }

    private suspend fun applyLargeIcon(
        builder: NotificationCompat.Builder,
        notificationData: InactiveAppData,
    ) {
        // The big picture is the payload's image (the large icon is set from largeIconData). No
        // placeholder here: without a loaded image no BigPictureStyle is set.
        val drawable = loadImageDrawable(notificationData.imageData?.source, null) ?: return
        builder.setStyle(
            NotificationCompat.BigPictureStyle()
                .bigPicture(drawable.toBitmap())
                .setBigContentTitle(notificationData.title)
                .setSummaryText(notificationData.text)
        )
    }

    private suspend fun addButtonsAndActions(
        builder: NotificationCompat.Builder,
        inactiveAppData: InactiveAppData,
        notificationId: Int,
    ) {
        // Tapping the notification body opens the same deep link the payload's actionData
        // describes.
        inactiveAppData.actionData?.let { actionData ->
            builder.setContentIntent(createActionPendingIntent(actionData, notificationId))
        }

        val buttonsData = inactiveAppData.buttonsData ?: return
        // Buttons keep their payload order, and each one with an icon waits for its own image
        // load. A missing icon gives a button with only its title.
        for (buttonData in buttonsData) {
            // A button without actionData is skipped; the buttons after it are still added.
            val actionData = buttonData.actionData ?: continue
            val icon = buttonData.iconData?.source?.let { url ->
                loadImageDrawable(url, null)?.let { IconCompat.createWithBitmap(it.toBitmap()) }
            }
            builder.addAction(
                NotificationCompat.Action(
                    icon,
                    buttonData.title,
                    createActionPendingIntent(actionData, notificationId)
                )
            )
        }
    }
}
