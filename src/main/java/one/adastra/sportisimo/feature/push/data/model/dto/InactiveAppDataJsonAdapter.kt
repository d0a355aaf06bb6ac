/*
 * Converts InactiveAppData to and from JSON for Moshi, passing nested objects and the button list
 * to adapters taken from the same Moshi instance. fromJson fills eleven locals from keys matched
 * by index. It records in a bitmask which of the two defaulted Booleans appeared, then calls the
 * direct constructor when both did, or the reflective default-argument constructor otherwise.
 * toJson writes all eleven keys in declaration order.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class InactiveAppDataJsonAdapter(moshi: Moshi) : JsonAdapter<InactiveAppData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "text", "imageData",
      "smallIconData", "largeIconData", "actionData", "buttonsData", "silent", "validTo", "group",
      "replaceInGroup")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  /**
   * One adapter serves imageData, smallIconData and largeIconData, since all three hold ImageData.
   */
  private val nullableImageDataAdapter: JsonAdapter<ImageData?> =
      moshi.adapter<ImageData?>(ImageData::class.java, emptySet(), "imageData")

  private val nullableActionDataAdapter: JsonAdapter<ActionData?> =
      moshi.adapter<ActionData?>(ActionData::class.java, emptySet(), "actionData")

  /**
   * The adapter is built from a parameterized List<ButtonData> type so that Moshi can resolve the
   * adapter for each element.
   */
  private val nullableListOfButtonDataAdapter: JsonAdapter<List<ButtonData>?> =
      moshi.adapter<List<ButtonData>?>(Types.newParameterizedType(List::class.java,
      ButtonData::class.java), emptySet(), "buttonsData")

  /**
   * This adapter is shared by silent and replaceInGroup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "silent")

  @Volatile
  private var constructorCache: Constructor<InactiveAppData>? = null

  override fun toString(): String =
      StringBuilder(37).apply {
          append("GeneratedJsonAdapter(").append("InactiveAppData").append(')')
      }.toString()

  override fun fromJson(reader: JsonReader): InactiveAppData {
    var title: String? = null
    var text: String? = null
    var imageData: ImageData? = null
    var smallIconData: ImageData? = null
    var largeIconData: ImageData? = null
    var actionData: ActionData? = null
    var buttonsData: List<ButtonData>? = null
    var silent: Boolean = false
    var validTo: String? = null
    var group: String? = null
    var replaceInGroup: Boolean = false

    // Bits start set; bit 7 is cleared when silent is read and bit 10 when replaceInGroup is read,
    // matching their parameter positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> text = stringAdapter.fromJson(reader)
        2 -> imageData = nullableImageDataAdapter.fromJson(reader)
        3 -> smallIconData = nullableImageDataAdapter.fromJson(reader)
        4 -> largeIconData = nullableImageDataAdapter.fromJson(reader)
        5 -> actionData = nullableActionDataAdapter.fromJson(reader)
        6 -> buttonsData = nullableListOfButtonDataAdapter.fromJson(reader)
        7 -> {
            // A JSON null is rejected for silent; only an absent key yields the default false.
            silent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("silent",
                "silent", reader)
            // $mask = $mask and (1 shl 7).inv()
            mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> validTo = stringAdapter.fromJson(reader)
        9 -> group = stringAdapter.fromJson(reader)
        10 -> {
            // The same rule applies to replaceInGroup: an explicit null throws, and a missing key
            // leaves bit 10 set.
            replaceInGroup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replaceInGroup",
                "replaceInGroup", reader)
            // $mask = $mask and (1 shl 10).inv()
            mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffb7f means both bit 7 and bit 10 were cleared, so both Booleans came from the JSON. If
    // the payload has silent but not replaceInGroup, the mask is 0xffffff7f, this test fails, and
    // the default constructor fills replaceInGroup with false.
    if (mask0 == 0xfffffb7f.toInt()) {
        @Suppress("UNCHECKED_CAST")
      return InactiveAppData(
          title = title,
          text = text,
          imageData = imageData,
          smallIconData = smallIconData,
          largeIconData = largeIconData,
          actionData = actionData,
          buttonsData = buttonsData,
          silent = silent,
          validTo = validTo,
          group = group,
          replaceInGroup = replaceInGroup
      )
    } else {
        // The constructor is looked up once and kept in the volatile field. Its parameter list
        // must match the data class followed by the mask int and the marker, or
        // getDeclaredConstructor throws.
        val localConstructor: Constructor<InactiveAppData>? = constructorCache
        @Suppress("UNCHECKED_CAST")
      val constructorToUse = localConstructor ?:  InactiveAppData::class.java.getDeclaredConstructor(
        String::class.java, 
        String::class.java, 
        ImageData::class.java, 
        ImageData::class.java, 
        ImageData::class.java, 
        ActionData::class.java, 
        List::class.java, 
        Boolean::class.java, 
        String::class.java, 
        String::class.java, 
        Boolean::class.java, 
        Int::class.javaPrimitiveType, 
        DefaultConstructorMarker::class.java
      ).also { constructorCache = it }
      // Arguments go in the same order as the parameter types above, followed by the mask that
      // selects defaults and a null marker.
      return constructorToUse.newInstance(
      title,
      text,
      imageData,
      smallIconData,
      largeIconData,
      actionData,
      buttonsData,
      silent,
      validTo,
      group,
      replaceInGroup,
        mask0, /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Every key is written, and null properties are handed to their adapters; whether a null entry
   * appears in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: InactiveAppData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)

    writer.name("text")
    stringAdapter.toJson(writer, value.text)

    writer.name("imageData")
    nullableImageDataAdapter.toJson(writer, value.imageData)

    writer.name("smallIconData")
    nullableImageDataAdapter.toJson(writer, value.smallIconData)

    writer.name("largeIconData")
    nullableImageDataAdapter.toJson(writer, value.largeIconData)

    writer.name("actionData")
    nullableActionDataAdapter.toJson(writer, value.actionData)

    writer.name("buttonsData")
    nullableListOfButtonDataAdapter.toJson(writer, value.buttonsData)

    writer.name("silent")
    booleanAdapter.toJson(writer, value.silent)

    writer.name("validTo")
    stringAdapter.toJson(writer, value.validTo)

    writer.name("group")
    stringAdapter.toJson(writer, value.group)

    writer.name("replaceInGroup")
    booleanAdapter.toJson(writer, value.replaceInGroup)

    writer.endObject()
  }
}
