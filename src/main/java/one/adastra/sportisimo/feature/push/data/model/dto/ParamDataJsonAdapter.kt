/*
 * Converts between JSON objects and ParamData, reading the keys name, isArray and value and
 * writing all three back. fromJson records in a bit mask which of the tracked fields were present.
 * It then calls the ParamData constructor directly, or, when one is missing, a default-arguments
 * constructor found by reflection and cached in constructorRef. The Moshi instance passed in
 * supplies the per-field adapters once, when the adapter is built.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [ParamData].
 */
class ParamDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParamData>() {

    /**
     * The order of these names fixes the indexes that selectName returns in fromJson: 0 for name,
     * 1 for isArray and 2 for value.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "isArray", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "isArray"
    )
    private val stringAdapter1: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "value"
    )

    /**
     * Filled on the first object that lacks a tracked field, then reused. Volatile so other
     * threads see the constructor once one thread has stored it.
     */
    @Volatile
    private var constructorRef: Constructor<ParamData>? = null

    override fun fromJson(reader: JsonReader): ParamData {
        var name: String? = null
        var isArray: Boolean? = false
        var value: String? = null
        // Starts with every bit set. Clearing bit 0 records that name was read and clearing bit 1
        // that isArray was read. A bit left set tells Kotlin's default-arguments constructor to
        // use that parameter's declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and -2
                }
                1 -> {
                    isArray = booleanAdapter.fromJson(reader)
                    if (isArray == null) {
                        throw Util.unexpectedNull("isArray", "isArray", reader)
                    }
                    mask0 = mask0 and -3
                }
                2 -> {
                    value = stringAdapter1.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are clear, so both fields came from JSON. Example: {"name":"a"}
        // leaves mask0 at -1 and -2 = -2, so the else path runs and passes -2, and isArray takes
        // its default.
        if (mask0 == -4) {
            return ParamData(
                name = name as String,
                isArray = isArray as Boolean,
                value = value
            )
        } else {
            // The types must list ParamData's properties in declaration order, then the int mask
            // and the marker. A mismatch makes this lookup fail on the first object that needs it.
            val localConstructor: Constructor<ParamData> = constructorRef ?: ParamData::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(
                name,
                isArray,
                value,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ParamData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("isArray")
        booleanAdapter.toJson(writer, value_.isArray)
        writer.name("value")
        stringAdapter1.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ParamData)"
    }
}
