/*
 * Converts ButtonData to and from a JSON object with the keys "title", "iconData" and
 * "actionData". The title uses a nullable String adapter, and the nested objects use the ImageData
 * and ActionData adapters. Parsing accepts keys in any order, skips unknown ones and leaves
 * missing ones null. Writing emits the three names in a fixed order.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ButtonDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ButtonData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "iconData",
      "actionData")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableImageDataAdapter: JsonAdapter<ImageData?> =
      moshi.adapter(ImageData::class.java, emptySet(), "iconData")

  private val nullableActionDataAdapter: JsonAdapter<ActionData?> =
      moshi.adapter(ActionData::class.java, emptySet(), "actionData")

  override fun toString(): String = "GeneratedJsonAdapter(ButtonData)"

  override fun fromJson(reader: JsonReader): ButtonData {
    var title: String? = null
    var iconData: ImageData? = null
    var actionData: ActionData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> iconData = nullableImageDataAdapter.fromJson(reader)
        // Because actionData goes through the ActionData adapter, a button carries the same URL,
        // trigger and target structure as an action anywhere else.
        2 -> actionData = nullableActionDataAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          // skipName comes first so the reader is positioned on the value that skipValue then
          // discards.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ButtonData(
        title = title,
        iconData = iconData,
        actionData = actionData
    )
  }

  override fun toJson(writer: JsonWriter, value_: ButtonData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("iconData")
    nullableImageDataAdapter.toJson(writer, value_.iconData)
    writer.name("actionData")
    nullableActionDataAdapter.toJson(writer, value_.actionData)
    writer.endObject()
  }
}
