package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Target data for a notification
 */
@JsonClass(generateAdapter = true)
data class TargetData(
    @Json(name = "id") val id: String?,
    @Json(name = "loadingData") val loadingData: Any?,
    @Json(name = "overlayData") val overlayData: Any?,
    @Json(name = "append") val append: Boolean = false,
    @Json(name = "key") val key: String = "",
    @Json(name = "loadingClasses") val loadingClasses: List<String>?
)
