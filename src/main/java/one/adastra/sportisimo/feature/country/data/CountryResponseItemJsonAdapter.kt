/*
 * Converts CountryResponseItem to and from JSON and sits above the other adapters here. List
 * fields use Moshi collection adapters built from a parameterized List type, which pass each
 * element to that element type's adapter. Parsing one item therefore walks down through
 * AppsCountriesData, CountryData and BackgroundsData. Every field is optional, so no required-key
 * checks are made.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CountryResponseItemJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CountryResponseItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("appsCountriesData",
            "backgroundsData", "domainConceptData")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi can build a list adapter that
     * delegates each element to the AppsCountriesData adapter; a raw List class would lose that
     * type.
     */
    private val nullableListOfAppsCountriesDataAdapter: JsonAdapter<List<AppsCountriesData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AppsCountriesData::class.java),
                    emptySet(), "appsCountriesData")

    private val nullableListOfBackgroundsDataAdapter: JsonAdapter<List<BackgroundsData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BackgroundsData::class.java),
                    emptySet(), "backgroundsData")

    private val nullableDomainConceptDataAdapter: JsonAdapter<DomainConceptData?> =
            moshi.adapter(DomainConceptData::class.java, emptySet(), "domainConceptData")

    override fun toString(): String = "GeneratedJsonAdapter(CountryResponseItem)"

    override fun fromJson(reader: JsonReader): CountryResponseItem {
        var appsCountriesData: List<AppsCountriesData>? = null
        var backgroundsData: List<BackgroundsData>? = null
        var domainConceptData: DomainConceptData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null or a missing key leaves the list null, while [] yields an empty
                // list, so null and empty are distinct results.
                0 -> appsCountriesData = nullableListOfAppsCountriesDataAdapter.fromJson(reader)
                1 -> backgroundsData = nullableListOfBackgroundsDataAdapter.fromJson(reader)
                2 -> domainConceptData = nullableDomainConceptDataAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside the three known names are skipped, so extra response fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CountryResponseItem(
                appsCountriesData = appsCountriesData,
                backgroundsData = backgroundsData,
                domainConceptData = domainConceptData
        )
    }

    override fun toJson(writer: JsonWriter, value: CountryResponseItem?) {
        // Rejects null input rather than emitting JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appsCountriesData")
        nullableListOfAppsCountriesDataAdapter.toJson(writer, value.appsCountriesData)
        writer.name("backgroundsData")
        nullableListOfBackgroundsDataAdapter.toJson(writer, value.backgroundsData)
        writer.name("domainConceptData")
        nullableDomainConceptDataAdapter.toJson(writer, value.domainConceptData)
        writer.endObject()
    }
}
