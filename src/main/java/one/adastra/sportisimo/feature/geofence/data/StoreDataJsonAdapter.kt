/*
 * Converts StoreData to and from a JSON object with the single key storesData. Reading walks the
 * object's keys, hands the storesData value to a map adapter fetched once from Moshi, and skips
 * every other key. Writing emits that key alone. All Store conversion happens inside the map
 * adapter, so this class only frames the outer object.
 */
package one.adastra.sportisimo.feature.geofence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StoreDataJsonAdapter(moshi: Moshi) : JsonAdapter<StoreData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("storesData")
    private val storesDataAdapter: JsonAdapter<Map<String, Store>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Store::class.java
        ), setOf(), "storesData"
    )

    override fun fromJson(reader: JsonReader): StoreData {

        var storesData: Map<String, Store>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for storesData and -1 for any other key; if the key is missing,
            // storesData stays null.
            when (reader.selectName(options)) {
                0 -> storesData =
                    storesDataAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StoreData(
            storesData = storesData
        )
    }

    override fun toJson(writer: JsonWriter, value: StoreData?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("storesData")
        storesDataAdapter.toJson(
            writer,
            value.storesData
        )
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StoreData)"
    }
}
