package one.adastra.sportisimo.feature.push.data.model.dto

import V3.i_2
import V3.m_2

/**
 * URL data for a notification
 */
@m_2(generateAdapter = true)
data class UrlData(
    @i_2(name = "url") val url: String?,
    @i_2(name = "paramsData") val paramData: List<ParamData>?,
    @i_2(name = "hashParamsData") val hashParamsData: List<ParamData>?,
    @i_2(name = "dynParamsData") val dynParamsData: List<DynamicParamData>?
) {

    /**
     * Builds full URL string from url and params
     */
    fun buildUrl(): String {
        // A null url starts the string empty. Query params follow after "?" joined by "&", then
        // hash params after "#". A null value yields "name=".
        val urlBuilder = StringBuilder(this.url ?: "")
        if (!this.paramData.isNullOrEmpty()) {
            urlBuilder.append(
                this.paramData.joinToString(
                    separator = "&",
                    prefix = "?",
                    transform = { "${it.name}=${it.value ?: ""}" }
                )
            )
        }

        // Hash params always come after the query part. For example, url "a" with params x=1 and
        // y=null and hash h=2 gives "a?x=1&y=#h=2".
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
