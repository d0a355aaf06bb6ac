/*
 * Moshi-mapped payload with title, text, three image slots, an action, a list of buttons, a
 * validity string and group settings. silent and replaceInGroup default to false when their keys
 * are absent, and every other field is nullable.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InactiveAppData(
  @Json(name = "title") val title: String?,
  @Json(name = "text") val text: String?,
  @Json(name = "imageData") val imageData: ImageData?,
  @Json(name = "smallIconData") val smallIconData: ImageData?,
  @Json(name = "largeIconData") val largeIconData: ImageData?,
  @Json(name = "actionData") val actionData: ActionData?,
  @Json(name = "buttonsData") val buttonsData: List<ButtonData>?,
  @Json(name = "silent") val silent: Boolean = false,
  @Json(name = "validTo") val validTo: String?,
  @Json(name = "group") val group: String?,
  @Json(name = "replaceInGroup") val replaceInGroup: Boolean = false
)
