package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Action data: the URL data together with its trigger data and target data.
 */
@JsonClass(generateAdapter = true)
data class ActionData(
  @Json(name = "urlData")
  val urlData: UrlData?,
  @Json(name = "triggersData")
  val triggersData: List<TriggerData>?,
  @Json(name = "targetsData")
  val targetsData: List<TargetData>?
)
