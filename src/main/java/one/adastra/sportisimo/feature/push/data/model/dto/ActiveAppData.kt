package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data for the active app, holding the action data.
 */
@JsonClass(generateAdapter = true)
data class ActiveAppData(
  @Json(name = "actionData")
  val actionData: ActionData?
)
