package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An image of a notification or button, by its URL; a missing source stays null.
 */
@JsonClass(generateAdapter = true)
data class ImageData(
  @Json(name = "source") val source: String?
)
