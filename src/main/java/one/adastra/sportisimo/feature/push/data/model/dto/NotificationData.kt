/*
 * Moshi-mapped wrapper holding two optional payloads, inactiveAppData and activeAppData, either of
 * which may be absent.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationData(
	@Json(name = "inactiveAppData") val inactiveAppData: InactiveAppData?,
	@Json(name = "activeAppData") val activeAppData: ActiveAppData?
)
