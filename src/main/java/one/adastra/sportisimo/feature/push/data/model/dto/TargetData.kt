package one.adastra.sportisimo.feature.push.data.model.dto

import V3.i_2
import V3.m_2

/**
 * Target data for a notification
 */
@m_2(generateAdapter = true)
data class TargetData(
    @i_2(name = "id") val id: String?,
    @i_2(name = "loadingData") val loadingData: Any?,
    @i_2(name = "overlayData") val overlayData: Any?,
    @i_2(name = "append") val append: Boolean = false,
    @i_2(name = "key") val key: String = "",
    @i_2(name = "loadingClasses") val loadingClasses: List<String>?
)
