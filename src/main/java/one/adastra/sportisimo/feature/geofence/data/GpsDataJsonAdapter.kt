/*
 * Reads and writes GpsData as a JSON object with string latitude and longitude fields, sending
 * each value through one Moshi String adapter. Writing rejects a null GpsData; reading skips
 * unknown keys and throws on null or missing fields.
 */
package one.adastra.sportisimo.feature.geofence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GpsDataJsonAdapter(moshi: Moshi) : JsonAdapter<GpsData>() {

    /**
     * The order here sets the indexes that selectName returns: 0 for latitude and 1 for longitude.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "latitude"
    )

    override fun toString(): String = "GeneratedJsonAdapter(GpsData)"

    override fun toJson(writer: JsonWriter, value_: GpsData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        stringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        stringAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): GpsData {
        var latitude: String? = null
        var longitude: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys, such as a stray "altitude", are dropped along with their
                    // values.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    latitude = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once; an absent key is caught only after
                    // the object ends.
                    if (latitude == null) {
                        throw Util.unexpectedNull(
                            "latitude",
                            "latitude",
                            reader
                        )
                    }
                }

                1 -> {
                    longitude = stringAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull(
                            "longitude",
                            "longitude",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Constructing GpsData also runs its numeric check, so {"latitude":"1,5","longitude":"1"}
        // still throws after both fields were read.
        return GpsData(
            latitude = latitude ?: throw Util.missingProperty(
                "latitude",
                "latitude",
                reader
            ),
            longitude = longitude ?: throw Util.missingProperty(
                "longitude",
                "longitude",
                reader
            )
        )
    }
}
