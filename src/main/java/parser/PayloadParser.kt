/*
 * Holds the shared Moshi instance. serialize builds an ActionData adapter on every call and
 * returns that adapter's JSON text.
 */
package parser

import com.squareup.moshi.Moshi
import one.adastra.sportisimo.feature.push.data.model.dto.ActionData

/**
 * The push side's JSON with the app's Moshi: PushMessageHandler reads payloads through [moshi];
 * action data is written for the notification's deep link.
 */
class PayloadParser(val moshi: Moshi) {
    fun serialize(actionData: ActionData): String =
        moshi.adapter(ActionData::class.java).toJson(actionData)
}
