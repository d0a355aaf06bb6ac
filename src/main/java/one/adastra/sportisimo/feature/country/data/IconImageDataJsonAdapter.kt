/*
 * Converts IconImageData to and from a JSON object with keys "alt" and "source" using Moshi's
 * streaming reader and writer. One String delegate handles both values, and incoming keys are
 * resolved by their index in a fixed option table.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "NullableBooleanCheck", "SpellCheckingInspection")
class IconImageDataJsonAdapter(moshi: Moshi) : JsonAdapter<IconImageData>() {
    /**
     * The position of each name sets the index that fromJson's when branches test: 0 is alt and 1
     * is source.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("alt", "source")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "alt",
    )

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("IconImageData").append(')')
    }

    override fun fromJson(reader: JsonReader): IconImageData {
        reader.beginObject()
        var alt: String? = null
        var source: String? = null
        // Keys are accepted in any order. If a key repeats, the later value wins, and a missing
        // key yields null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> alt = stringAdapter.fromJson(reader)

                1 -> source = stringAdapter.fromJson(reader)

                -1 -> {
                    // A key outside the table has its name and its full value, nested content
                    // included, skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IconImageData(
            alt = alt,
            source = source,
        )
    }

    override fun toJson(writer: JsonWriter, value: IconImageData?) {
        // Only a null root value throws; a null field is passed through to the delegate.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output is always the same two keys in a fixed order. Null values are omitted unless
        // serializeNulls is on for this writer.
        writer.beginObject()
        writer.name("alt")
        stringAdapter.toJson(writer, value.alt)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.endObject()
    }
}
