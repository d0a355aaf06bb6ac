/*
 * Converts GetNotificationTokenData to and from a JSON object with the keys "token" and
 * "exceptionData". The token goes through a nullable String adapter. The nested object goes
 * through the ExceptionData adapter that Moshi resolves, so the inner object is parsed with the
 * same key-by-key rules. Absent keys leave their field null, and unknown keys are skipped with
 * their values. Writing a null object throws instead of emitting JSON null.
 */
package one.adastra.sportisimo.feature.nativebridge.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetNotificationTokenDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetNotificationTokenData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "exceptionData")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "token")

  private val nullableExceptionDataAdapter: JsonAdapter<ExceptionData?> =
      moshi.adapter(ExceptionData::class.java, emptySet(), "exceptionData")

  override fun toString(): String = "GeneratedJsonAdapter(GetNotificationTokenData)"

  override fun fromJson(reader: JsonReader): GetNotificationTokenData {
    var token: String? = null
    var exceptionData: ExceptionData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices 0 and 1 follow the order of names in options, so reordering one without the other
      // swaps the fields.
      when (reader.selectName(options)) {
        0 -> token = nullableStringAdapter.fromJson(reader)
        1 -> exceptionData = nullableExceptionDataAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetNotificationTokenData(
        token = token,
        exceptionData = exceptionData
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetNotificationTokenData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("exceptionData")
    nullableExceptionDataAdapter.toJson(writer, value_.exceptionData)
    writer.endObject()
  }
}
