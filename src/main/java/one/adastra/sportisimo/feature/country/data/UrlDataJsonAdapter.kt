/*
 * Reads and writes UrlData as a three-key JSON object using Moshi's streaming reader and writer. A
 * single String delegate handles every field. fromJson resolves each key by its index in a fixed
 * option table, and toJson emits the keys in the same order.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "NullableBooleanCheck", "SpellCheckingInspection")
class UrlDataJsonAdapter(moshi: Moshi) : JsonAdapter<UrlData>() {
    /**
     * Indices follow this list: 0 for fullUrl, 1 for path, 2 for url, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fullUrl", "path", "url")

    /**
     * One delegate covers all three String fields, since each is a nullable String.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "fullUrl",
    )

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("UrlData").append(')')
    }

    override fun fromJson(reader: JsonReader): UrlData {
        reader.beginObject()
        var fullUrl: String? = null
        var path: String? = null
        var url: String? = null
        // Keys can come in any order. A repeated key keeps its last value, and a missing one
        // leaves its field null, so an empty object gives three nulls.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fullUrl = stringAdapter.fromJson(reader)

                1 -> path = stringAdapter.fromJson(reader)

                2 -> url = stringAdapter.fromJson(reader)

                -1 -> {
                    // Any unknown key is skipped together with its whole value, nested content
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UrlData(
            fullUrl = fullUrl,
            path = path,
            url = url,
        )
    }

    override fun toJson(writer: JsonWriter, value: UrlData?) {
        // Only a null root value throws; null field values go to the String delegate as they are.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written fullUrl, path, url on every call. Null values are dropped unless
        // the writer serializes nulls.
        writer.beginObject()
        writer.name("fullUrl")
        stringAdapter.toJson(writer, value.fullUrl)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
