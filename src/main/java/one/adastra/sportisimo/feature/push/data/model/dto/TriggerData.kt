package one.adastra.sportisimo.feature.push.data.model.dto

import V3.i_2
import V3.m_2

/**
 * Trigger data for a notification
 */
@m_2(generateAdapter = true)
data class TriggerData(
    @i_2(name = "ids") val ids: List<String>?,
    @i_2(name = "selector") val selector: String?,
    @i_2(name = "event") val event: String?,
    @i_2(name = "eventData") val eventData: Map<String, Any>?,
    @i_2(name = "addClasses") val addClasses: List<String>?,
    @i_2(name = "removeClasses") val removeClasses: List<String>?,
    @i_2(name = "delay") val delay: Long = 0
)
