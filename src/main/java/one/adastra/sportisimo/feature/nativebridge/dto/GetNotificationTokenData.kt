/*
 * Carries a notification token together with optional exception details, both nullable and
 * defaulting to null.
 */
package one.adastra.sportisimo.feature.nativebridge.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNotificationTokenData(
  @Json(name = "token")
  val token: String? = null,
  @Json(name = "exceptionData")
  val exceptionData: ExceptionData? = null
)
