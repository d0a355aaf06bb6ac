package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Trigger data for a notification
 */
@JsonClass(generateAdapter = true)
data class TriggerData(
    @Json(name = "ids") val ids: List<String>?,
    @Json(name = "selector") val selector: String?,
    @Json(name = "event") val event: String?,
    @Json(name = "eventData") val eventData: Map<String, Any>?,
    @Json(name = "addClasses") val addClasses: List<String>?,
    @Json(name = "removeClasses") val removeClasses: List<String>?,
    @Json(name = "delay") val delay: Long = 0
)
