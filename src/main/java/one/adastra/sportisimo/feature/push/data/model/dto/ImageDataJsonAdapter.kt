/*
 * Reads and writes ImageData as a JSON object with the single key source; other adapters reuse it
 * for their image and icon fields.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

internal class ImageDataJsonAdapter(moshi: Moshi) : JsonAdapter<ImageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("source")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "source")

  override fun toString(): String =
      StringBuilder(31).apply {
          append("GeneratedJsonAdapter(").append("ImageData").append(')')
      }.toString()

  override fun fromJson(reader: JsonReader): ImageData {
    var source: String? = null

    // A missing source key leaves source null, and unknown keys are skipped by both name and
    // value, so extra fields do not fail parsing.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> source = stringAdapter.fromJson(reader)
        -1 -> {
            // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ImageData(
        source = source
    )
  }

  /**
   * A null ImageData itself throws here; callers that must write null objects need a nullSafe
   * wrapper around this adapter.
   */
  override fun toJson(writer: JsonWriter, value: ImageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("source")
    stringAdapter.toJson(writer, value.source)

    writer.endObject()
  }
}
