package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Button data
 */
@JsonClass(generateAdapter = true)
data class ButtonData(
  /**
   * Text on the button
   */
  @Json(name = "title")
  val title: String?,
  /**
   * Icon of the button
   */
  @Json(name = "iconData")
  val iconData: ImageData?,
  /**
   * Action of the button
   */
  @Json(name = "actionData")
  val actionData: ActionData?
)
