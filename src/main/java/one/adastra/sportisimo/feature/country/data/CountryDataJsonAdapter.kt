/*
 * Converts CountryData to and from JSON through Moshi. It matches keys against the options table
 * and hands each value to a String, FlagImageData or Int adapter taken from Moshi at construction.
 * Because id is required, fromJson keeps it in a nullable local and fails if it never arrives,
 * while the other fields simply stay null.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CountryDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "flagImageData", "id",
        "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "code")

    private val nullableFlagImageDataAdapter: JsonAdapter<FlagImageData?> =
        moshi.adapter(FlagImageData::class.java, emptySet(), "flagImageData")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, 
        emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(CountryData)"

    override fun fromJson(reader: JsonReader): CountryData {
        var code: String? = null
        var flagImageData: FlagImageData? = null
        // Nullable so that a missing id key can be told apart from any parsed value, including 0.
        var id: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> flagImageData = nullableFlagImageDataAdapter.fromJson(reader)
                // An explicit "id": null throws here through unexpectedNull, before construction
                // is attempted.
                2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CountryData(
            code = code,
            flagImageData = flagImageData,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value: CountryData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("flagImageData")
        nullableFlagImageDataAdapter.toJson(writer, value.flagImageData)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
