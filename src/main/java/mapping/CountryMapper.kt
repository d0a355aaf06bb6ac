/*
 * Maps each backend entry to a CountryItem keyed by its country id widened to Long; a null list
 * gives an empty list.
 */
package mapping

import app.country.model.CountryItem
import one.adastra.sportisimo.feature.country.data.AppsCountriesData

/** Turns the backend's country entries into list rows; entries without country data are skipped. */
class CountryMapper {
    operator fun invoke(countries: List<AppsCountriesData>?): List<CountryItem> =
        countries.orEmpty().mapNotNull { entry ->
            entry.countryData?.let { CountryItem(it.id.toLong(), it.name, entry.urlData) }
        }
}
