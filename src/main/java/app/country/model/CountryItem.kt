package app.country.model

import one.adastra.sportisimo.feature.country.data.UrlData

/** A row of the country list: a stored country and whether it is the chosen one. */
data class CountryItem(
    val id: Long,
    val name: String?,
    val urlData: UrlData?,
    val selected: Boolean = false,
)
