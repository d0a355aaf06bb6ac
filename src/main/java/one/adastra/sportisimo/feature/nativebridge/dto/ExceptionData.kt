package one.adastra.sportisimo.feature.nativebridge.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Exception details: a code identifying the exception type and a message.
 */
@JsonClass(generateAdapter = true)
data class ExceptionData(
  @Json(name = "code")
  val code: String? = null,
  @Json(name = "message")
  val message: String? = null
)
