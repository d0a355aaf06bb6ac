/*
 * Reads and writes BackgroundsData as a JSON object with one optional color key, passing the value
 * through Moshi's String adapter.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BackgroundsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BackgroundsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("color")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "color")

    override fun toString(): String = "GeneratedJsonAdapter(BackgroundsData)"

    /**
     * A missing or null color gives a BackgroundsData whose color is null, and every other key is
     * skipped, so any JSON object parses.
     */
    override fun fromJson(reader: JsonReader): BackgroundsData {
        var color: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> color = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BackgroundsData(
            color = color
        )
    }

    override fun toJson(writer: JsonWriter, value: BackgroundsData?) {
        // A null value throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // color is always handed to the writer, even when null; whether a null appears in the
        // output depends on the writer's settings.
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.endObject()
    }
}
