/*
 * Converts NotificationData to and from JSON, handing each of its two nested objects to the Moshi
 * adapter for that type. Neither property has a default, so fromJson calls the constructor
 * directly without a bitmask.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

internal class NotificationDataJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("inactiveAppData",
      "activeAppData")

  private val nullableInactiveAppDataAdapter: JsonAdapter<InactiveAppData?> =
      moshi.adapter<InactiveAppData?>(InactiveAppData::class.java, emptySet(), "inactiveAppData")

  private val nullableActiveAppDataAdapter: JsonAdapter<ActiveAppData?> =
      moshi.adapter<ActiveAppData?>(ActiveAppData::class.java, emptySet(), "activeAppData")

  override fun toString(): String =
      StringBuilder(38).apply {
          append("GeneratedJsonAdapter(").append("NotificationData").append(')')
      }.toString()

  /**
   * A key that is missing or null leaves that payload null. A result is not rejected when both
   * payloads are null, so callers must handle an empty object.
   */
  override fun fromJson(reader: JsonReader): NotificationData {
    var inactiveAppData: InactiveAppData? = null
    var activeAppData: ActiveAppData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> inactiveAppData = nullableInactiveAppDataAdapter.fromJson(reader)
        1 -> activeAppData = nullableActiveAppDataAdapter.fromJson(reader)
        -1 -> {
            // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationData(
        inactiveAppData = inactiveAppData,
        activeAppData = activeAppData
    )
  }

  /**
   * Writes both keys in a fixed order; a null root value throws instead of being written as null.
   */
  override fun toJson(writer: JsonWriter, value: NotificationData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("inactiveAppData")
    nullableInactiveAppDataAdapter.toJson(writer, value.inactiveAppData)

    writer.name("activeAppData")
    nullableActiveAppDataAdapter.toJson(writer, value.activeAppData)

    writer.endObject()
  }
}
