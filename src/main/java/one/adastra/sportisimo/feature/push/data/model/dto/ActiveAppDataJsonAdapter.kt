/*
 * Converts ActiveAppData to and from a JSON object whose only known key is "actionData". The
 * nested object is delegated to the ActionData adapter, and through it to the URL, trigger and
 * target adapters.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActiveAppDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActiveAppData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("actionData")

  private val nullableActionDataAdapter: JsonAdapter<ActionData?> =
      moshi.adapter(ActionData::class.java, emptySet(), "actionData")

  override fun toString(): String = "GeneratedJsonAdapter(ActiveAppData)"

  override fun fromJson(reader: JsonReader): ActiveAppData {
    var actionData: ActionData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An object such as {"other":1} never matches index 0, so actionData stays null and the
        // result is ActiveAppData(null).
        0 -> actionData = nullableActionDataAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActiveAppData(
        actionData = actionData
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActiveAppData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("actionData")
    // A null actionData still goes through its adapter; whether the key then appears as null
    // follows the writer's serializeNulls setting.
    nullableActionDataAdapter.toJson(writer, value_.actionData)
    writer.endObject()
  }
}
