package parser

import com.squareup.moshi.Moshi
import one.adastra.sportisimo.feature.push.data.model.dto.ActionData
import one.adastra.sportisimo.feature.push.data.model.dto.NotificationData
import timber.log.Timber

/** Reads push payloads and writes their action data, with the app's Moshi. */
class PayloadParser(val moshi: Moshi) {

    /** The data message's "json" entry; a missing or unreadable one gives null. */
    fun parse(data: Map<String, String>): NotificationData? {
        val json = data["json"] ?: return null
        return try {
            moshi.adapter(NotificationData::class.java).fromJson(json)
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    fun serialize(actionData: ActionData): String =
        moshi.adapter(ActionData::class.java).toJson(actionData)
}
