/*
 * Holds the parts of a notification URL and joins the base url with its query and hash parameters
 * into one string.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * URL data for a notification
 */
@JsonClass(generateAdapter = true)
data class UrlData(
    @Json(name = "url") val url: String?,
    @Json(name = "paramsData") val paramData: List<ParamData>?,
    @Json(name = "hashParamsData") val hashParamsData: List<ParamData>?,
    @Json(name = "dynParamsData") val dynParamsData: List<DynamicParamData>?
) {

    /**
     * Builds full URL string from url and params
     */
    fun buildUrl(): String {
        // A null url gives an empty base, so the result holds only the parameter parts.
        val urlBuilder = StringBuilder(this.url ?: "")
        // Names and values are inserted unchanged, and a null value yields "name=". Example: url
        // "a" with params (q,"1") and (r,null) gives "a?q=1&r=".
        if (!this.paramData.isNullOrEmpty()) {
            urlBuilder.append(
                this.paramData.joinToString(
                    separator = "&",
                    prefix = "?",
                    transform = { "${it.name}=${it.value ?: ""}" }
                )
            )
        }

        // Appended after the query part, so any "?" section comes before the "#" section.
        if (!this.hashParamsData.isNullOrEmpty()) {
            urlBuilder.append(
                this.hashParamsData.joinToString(
                    separator = "&",
                    prefix = "#",
                    transform = { "${it.name}=${it.value ?: ""}" }
                )
            )
        }
        return urlBuilder.toString()
    }
}
