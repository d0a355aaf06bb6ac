/*
 * Converts ActionData to and from a JSON object with the keys "urlData", "triggersData" and
 * "targetsData". Each key has its own adapter: one for the nested UrlData object and two built
 * from parameterized List types. Each list element is therefore read and written by its element
 * type's own adapter. fromJson fills whichever keys appear, leaves the rest null and skips unknown
 * keys. toJson writes the three names in the same order.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ActionDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActionData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("urlData", "triggersData",
      "targetsData")

  private val nullableUrlDataAdapter: JsonAdapter<UrlData?> =
      moshi.adapter(UrlData::class.java, emptySet(), "urlData")

  private val nullableListOfTriggerDataAdapter:
      JsonAdapter<List<TriggerData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TriggerData::class.java),
      emptySet(), "triggersData")

  private val nullableListOfTargetDataAdapter: JsonAdapter<List<TargetData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TargetData::class.java),
      emptySet(), "targetsData")

  override fun toString(): String = "GeneratedJsonAdapter(ActionData)"

  override fun fromJson(reader: JsonReader): ActionData {
    var urlData: UrlData? = null
    var triggersData: List<TriggerData>? = null
    var targetsData: List<TargetData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> urlData = nullableUrlDataAdapter.fromJson(reader)
        1 -> triggersData = nullableListOfTriggerDataAdapter.fromJson(reader)
        2 -> targetsData = nullableListOfTargetDataAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three constructor parameters are nullable without defaults, so a key missing from the
    // JSON is passed as null.
    return ActionData(
        urlData = urlData,
        triggersData = triggersData,
        targetsData = targetsData
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActionData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("urlData")
    nullableUrlDataAdapter.toJson(writer, value_.urlData)
    writer.name("triggersData")
    nullableListOfTriggerDataAdapter.toJson(writer, value_.triggersData)
    writer.name("targetsData")
    nullableListOfTargetDataAdapter.toJson(writer, value_.targetsData)
    writer.endObject()
  }
}
