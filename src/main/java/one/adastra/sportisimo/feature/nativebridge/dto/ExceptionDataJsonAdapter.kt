/*
 * Converts ExceptionData to and from a JSON object with the keys "code" and "message", both
 * handled by one shared nullable String adapter. fromJson walks the object key by key and maps
 * each known key to its field by its position in options. Any other key is discarded along with
 * its value. toJson writes both keys in a fixed order and throws on a null object.
 */
package one.adastra.sportisimo.feature.nativebridge.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExceptionDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExceptionData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "code")

  override fun toString(): String = "GeneratedJsonAdapter(ExceptionData)"

  override fun fromJson(reader: JsonReader): ExceptionData {
    var code: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"code":"E1","x":5,"message":"m"} selects 0, then -1 (skipped), then 1, giving
        // ExceptionData("E1", "m"); a repeated key keeps its last value.
        0 -> code = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExceptionData(
        code = code,
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExceptionData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
