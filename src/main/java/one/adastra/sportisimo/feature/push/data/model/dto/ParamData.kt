/*
 * Holds one request parameter and renders it as name=value. With isArray true, name ids and value
 * 5 give ids[]=5, and a null value gives ids[]=.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParamData(
	@Json(name = "name") val name: String = "",
	@Json(name = "isArray") val isArray: Boolean = false,
	@Json(name = "value") val value: String?
) {
	fun toQueryParam() = name.let { if (isArray) "$it[]" else it } + "=" + (value ?: "")
}
