/*
 * Reads and writes TargetData as a JSON object with six known keys and skips any other key.
 * Nullable fields are taken as given. append and key, which have declared defaults, reject an
 * explicit null and mark in mask0 that they were present. After the object closes, the mask
 * decides between the primary constructor and a default-arguments constructor that is looked up by
 * reflection once and kept in constructorRef.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [TargetData].
 */
class TargetDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TargetData>() {

    /**
     * selectName returns indexes 0 to 5 in this order. The mask bits that fromJson clears (3 for
     * append, 4 for key) use the same positions as the constructor parameters.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "loadingData", "overlayData", "append", "key", "loadingClasses")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )
    /**
     * Shared by loadingData and overlayData. Moshi's untyped adapter yields maps, lists, strings,
     * doubles, booleans or null, so any number arrives as a Double.
     */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java, emptySet(), "loadingData"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "append"
    )
    private val stringAdapter1: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "key"
    )
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "loadingClasses"
    )

    @Volatile
    private var constructorRef: Constructor<TargetData>? = null

    override fun fromJson(reader: JsonReader): TargetData {
        var id: String? = null
        var loadingData: Any? = null
        var overlayData: Any? = null
        var append: Boolean? = false
        var key: String? = null
        var loadingClasses: List<String>? = null
        // -1 has every bit set. A set bit at a parameter's position makes the default-arguments
        // constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                }
                1 -> {
                    loadingData = anyAdapter.fromJson(reader)
                }
                2 -> {
                    overlayData = anyAdapter.fromJson(reader)
                }
                3 -> {
                    append = booleanAdapter.fromJson(reader)
                    // An explicit JSON null is an error, not a fallback to the default. The thrown
                    // exception names the field and the reader's path.
                    if (append == null) {
                        throw Util.unexpectedNull("append", "append", reader)
                    }
                    mask0 = mask0 and -9
                }
                4 -> {
                    key = stringAdapter1.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    mask0 = mask0 and -17
                }
                5 -> {
                    loadingClasses = nullableListOfStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // -25 is -1 with bits 3 and 4 cleared, meaning both append and key were present. Example:
        // {"append":true} gives -1 and -9 = -9, so the else path runs and key takes its declared
        // default.
        if (mask0 == -25) {
            return TargetData(
                id = id,
                loadingData = loadingData,
                overlayData = overlayData,
                append = append as Boolean,
                key = key as String,
                loadingClasses = loadingClasses
            )
        } else {
            // The types must list TargetData's properties in declaration order, then the int mask
            // and the marker. Reordering or retyping a property makes this lookup fail.
            val localConstructor: Constructor<TargetData> = constructorRef ?: TargetData::class.java.getDeclaredConstructor(
                String::class.java,
                Any::class.java,
                Any::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(
                id,
                loadingData,
                overlayData,
                append,
                key,
                loadingClasses,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TargetData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the six properties under the same keys that options matches when reading.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("loadingData")
        anyAdapter.toJson(writer, value_.loadingData)
        writer.name("overlayData")
        anyAdapter.toJson(writer, value_.overlayData)
        writer.name("append")
        booleanAdapter.toJson(writer, value_.append)
        writer.name("key")
        stringAdapter1.toJson(writer, value_.key)
        writer.name("loadingClasses")
        nullableListOfStringAdapter.toJson(writer, value_.loadingClasses)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TargetData)"
    }
}
