/*
 * Converts DynamicParamData to and from JSON objects for Moshi, matching the four keys by index in
 * options and skipping any other key. fromJson gathers values into locals and tracks in a bitmask
 * whether isArray appeared. It then builds the object either through the plain constructor or
 * through Kotlin's synthetic default-argument constructor, which is found by reflection and
 * cached. toJson writes all four keys in a fixed order.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class DynamicParamDataJsonAdapter(moshi: Moshi) : JsonAdapter<DynamicParamData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "selector", "name",
      "isArray")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isArray")

  @Volatile
  private var constructorCache: Constructor<DynamicParamData>? = null

  override fun toString(): String =
      StringBuilder(38).apply {
          append("GeneratedJsonAdapter(").append("DynamicParamData").append(')')
      }.toString()

  override fun fromJson(reader: JsonReader): DynamicParamData {
    var id: String? = null
    var selector: String? = null
    var name: String? = null
    var isArray: Boolean = false

    // Every bit starts set, and a bit left set tells the default-argument constructor to use that
    // parameter's declared default. Only bit 3, the position of isArray, is ever cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> selector = stringAdapter.fromJson(reader)
        2 -> name = stringAdapter.fromJson(reader)
        3 -> {
            // An explicit JSON null is rejected because isArray is a non-null Boolean; only a
            // missing key falls back to false.
            isArray = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isArray",
                "isArray", reader)
            // $mask = $mask and (1 shl 3).inv()
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff7 only when isArray was read, so no default is needed and the
    // normal constructor is used. For {"id":"a"} the mask stays -1, and isArray becomes false
    // through the default.
    if (mask0 == 0xfffffff7.toInt()) {
        @Suppress("UNCHECKED_CAST")
      return DynamicParamData(
          id = id,
          selector = selector,
          name = name,
          isArray = isArray
      )
    } else {
        // The reflective lookup runs once per adapter; concurrent first calls may each look it up
        // and store the same constructor.
        val localConstructor: Constructor<DynamicParamData>? = constructorCache
        @Suppress("UNCHECKED_CAST")
      val constructorToUse = localConstructor ?:  DynamicParamData::class.java.getDeclaredConstructor(
        String::class.java, 
        String::class.java, 
        String::class.java, 
        Boolean::class.java, 
        Int::class.javaPrimitiveType, 
        DefaultConstructorMarker::class.java
      ).also { constructorCache = it }
      // Arguments follow the parameter types listed above, then the mask and a null marker.
      return constructorToUse.newInstance(
      id,
      selector,
      name,
      isArray,
        mask0, /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value: DynamicParamData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("selector")
    stringAdapter.toJson(writer, value.selector)

    writer.name("name")
    stringAdapter.toJson(writer, value.name)

    writer.name("isArray")
    booleanAdapter.toJson(writer, value.isArray)

    writer.endObject()
  }
}
