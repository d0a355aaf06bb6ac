/*
 * Converts AppsCountriesData to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key to an index in the options table, hands each value to a per-type adapter
 * fetched from Moshi once at construction, and skips unknown keys. toJson writes all seven keys in
 * a fixed order. Because uniqueId has a Kotlin default, reading tracks in a bitmask whether that
 * key was seen. It then calls either the primary constructor or a default-argument constructor
 * found by reflection and cached in constructorRef.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AppsCountriesDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppsCountriesData>() {
    /**
     * Key order fixes the indices selectName returns, 0 for countryData through 6 for uniqueId, so
     * reordering these names means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("countryData", "domainId",
        "languageId", "urlData", "loginUrlData", "registrationUrlData", "uniqueId")

    private val nullableCountryDataAdapter: JsonAdapter<CountryData?> =
        moshi.adapter(CountryData::class.java, emptySet(), "countryData")

    /**
     * One nullable Int adapter serves both domainId and languageId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "domainId")

    private val nullableUrlDataAdapter: JsonAdapter<UrlData?> =
        moshi.adapter(UrlData::class.java, emptySet(), "urlData")

    /**
     * Non-nullable long adapter for uniqueId; fromJson still guards its result and throws if it
     * comes back null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "uniqueId")

    override fun toString(): String = "GeneratedJsonAdapter(AppsCountriesData)"

    override fun fromJson(reader: JsonReader): AppsCountriesData {
        var countryData: CountryData? = null
        var domainId: Int? = null
        var languageId: Int? = null
        var urlData: UrlData? = null
        var loginUrlData: UrlData? = null
        var registrationUrlData: UrlData? = null
        // Placeholder: when uniqueId is absent, this value is still passed to the default-argument
        // constructor but ignored there, because its mask bit stays set.
        var uniqueId: Long = 0L
        // All bits set means "use the default" for every defaulted parameter; only bit 6, for
        // uniqueId as the seventh parameter, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> countryData = nullableCountryDataAdapter.fromJson(reader)
                1 -> domainId = nullableIntAdapter.fromJson(reader)
                2 -> languageId = nullableIntAdapter.fromJson(reader)
                3 -> urlData = nullableUrlDataAdapter.fromJson(reader)
                4 -> loginUrlData = nullableUrlDataAdapter.fromJson(reader)
                5 -> registrationUrlData = nullableUrlDataAdapter.fromJson(reader)
                6 -> {
                    // An explicit JSON null for uniqueId throws instead of falling back to the
                    // default 0L.
                    uniqueId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uniqueId",
                        "uniqueId", reader)
                    // Clears bit 6 (0x40) to record that uniqueId was supplied, turning -1 into
                    // 0xffffffbf.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown key: both its name and its value are skipped so the reader lands on
                    // the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with "uniqueId": 5 present, the mask equals 0xffffffbf and the primary
        // constructor runs with 5; without that key the mask stays -1, and the else branch lets
        // Kotlin substitute 0L.
        return if (mask0 == 0xffffffbf.toInt()) {
            AppsCountriesData(
                countryData = countryData,
                domainId = domainId,
                languageId = languageId,
                urlData = urlData,
                loginUrlData = loginUrlData,
                registrationUrlData = registrationUrlData,
                uniqueId = uniqueId
            )
        } else {
            // Looks up the constructor Kotlin provides for default arguments: the seven values
            // plus an Int mask and a DefaultConstructorMarker. The result is stored in
            // constructorRef so later calls skip the reflection.
            val localConstructor: Constructor<AppsCountriesData> = this.constructorRef ?:
                AppsCountriesData::class.java.getDeclaredConstructor(CountryData::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, UrlData::class.java,
                UrlData::class.java, UrlData::class.java, Long::class.javaPrimitiveType, Int::class
                    .javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it}
            // Passes the mask so the constructor applies uniqueId's default, and null for the
            // marker parameter.
            localConstructor.newInstance(
                countryData, 
                domainId, 
                languageId, 
                urlData, 
                loginUrlData, 
                registrationUrlData, 
                uniqueId, 
                mask0, 
                null 
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AppsCountriesData?) {
        if (value == null) {
            // Passing null throws rather than writing JSON null; callers with nullable values need
            // this adapter's nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the options order; null fields are still handed to the writer, whose
        // serializeNulls setting decides whether they appear.
        writer.beginObject()
        writer.name("countryData")
        nullableCountryDataAdapter.toJson(writer, value.countryData)
        writer.name("domainId")
        nullableIntAdapter.toJson(writer, value.domainId)
        writer.name("languageId")
        nullableIntAdapter.toJson(writer, value.languageId)
        writer.name("urlData")
        nullableUrlDataAdapter.toJson(writer, value.urlData)
        writer.name("loginUrlData")
        nullableUrlDataAdapter.toJson(writer, value.loginUrlData)
        writer.name("registrationUrlData")
        nullableUrlDataAdapter.toJson(writer, value.registrationUrlData)
        writer.name("uniqueId")
        longAdapter.toJson(writer, value.uniqueId)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<AppsCountriesData>? = null
}
