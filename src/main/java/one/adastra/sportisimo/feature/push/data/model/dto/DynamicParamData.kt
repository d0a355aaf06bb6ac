/*
 * Moshi-mapped record with three optional strings and an isArray flag that defaults to false when
 * the key is absent.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicParamData(
	@Json(name = "id") val id: String?,
	@Json(name = "selector") val selector: String?,
	@Json(name = "name") val name: String?,
	@Json(name = "isArray") val isArray: Boolean = false
)
