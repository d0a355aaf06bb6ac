/*
 * Turns one incoming push message into either a stored action or a shown notification. The
 * optional "json" data entry is decoded into NotificationData, and a parse exception is logged and
 * treated as if the entry were absent. The app status from the push repository then picks the
 * branch. An active app whose target matches the message URL, or a message with no URL, gets its
 * action saved, and every other case builds and shows a notification.
 */
package app.push.handler

import app.util.UrlKeys
import app.visibility.model.ActionData2
import com.google.firebase.messaging.RemoteMessage
import one.adastra.sportisimo.feature.push.data.model.dto.NotificationData
import one.adastra.sportisimo.feature.push.data.model.dto.NotificationDataJsonAdapter
import one.adastra.sportisimo.feature.push.service.MessagingService
import timber.log.Timber

class PushMessageHandler(
    private val service: MessagingService,
    private val message: RemoteMessage
) {

    suspend fun handle() {
        val status = service.pushRepository.loadAppStatus()
        val json: String? = message.data["json"]
        // Stays null when the entry is missing, when the adapter throws, or when fromJson itself
        // returns null.
        var data: NotificationData?
        if (json != null) {
            try {
                data = NotificationDataJsonAdapter(service.payloadParser.moshi).fromJson(json)
            } catch (e: Exception) {
                Timber.d(e)
                data = null
            }
        } else {
            data = null
        }

        val customUrl = data?.activeAppData?.actionData?.urlData?.buildUrl()
        // While the app is active on the matching target (or no URL is given),
        // the action is stored instead of posting a notification.
        if (status.active && ((UrlKeys.samePage(status.target, customUrl) || customUrl == null))) {

            // Without action data in the payload this branch saves nothing and the message
            // produces no visible effect.
            val actionDataEntity = data?.activeAppData?.actionData?.let {
                ActionData2(
                    payload = service.payloadParser.serialize(it),
                    url = it.urlData?.url
                )
            }
            if (actionDataEntity != null) {
                service.pushRepository.saveActionData(actionDataEntity)
            }
        } else {
            val notification =
                service.buildNotification(
                    data,
                    service.getNotificationId(message)
                )
            // When buildNotification returns null, nothing is shown.
            if (notification != null) {
                service.showNotification(
                    notification,
                    service.getNotificationId(message)
                )
            }
        }
    }


}
