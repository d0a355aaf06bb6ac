package app.country

import one.adastra.sportisimo.feature.country.data.UrlData

/** The stored country's three links: its shop, login and registration URLs. */
class CountryInfo(
    @JvmField val firstUrl: UrlData?,
    @JvmField val secondUrl: UrlData?,
    @JvmField val thirdUrl: UrlData?,
)
