/*
 * Reads and writes TriggerData as a JSON object, mapping seven keys to constructor parameters and
 * ignoring the rest. One list adapter serves all three list fields, and one string adapter serves
 * selector and event. Only delay has a declared default, so it alone is tracked in mask0. When
 * delay is missing, the object is built through Kotlin's default-arguments constructor, which is
 * found by reflection on first need and cached in constructorRef.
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
 * JSON adapter for [TriggerData].
 */
class TriggerDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TriggerData>() {

    /**
     * This order sets the selectName indexes 0 to 6 in fromJson. delay is index 6, which matches
     * the mask bit it clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ids", "selector", "event", "eventData", "addClasses", "removeClasses", "delay")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "ids"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "selector"
    )
    /**
     * eventData values go through Moshi's untyped adapter, so nested objects become maps and
     * numbers become Double.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "eventData")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!, emptySet(), "delay"
    )

    @Volatile
    private var constructorRef: Constructor<TriggerData>? = null

    override fun fromJson(reader: JsonReader): TriggerData {
        var ids: List<String>? = null
        var selector: String? = null
        var event: String? = null
        var eventData: Map<String, Any>? = null
        var addClasses: List<String>? = null
        var removeClasses: List<String>? = null
        var delay: Long? = 0L
        // Starts with every bit set, and only bit 6 is ever cleared. The other set bits fall on
        // parameters without defaults, so the default-arguments constructor ignores them.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ids = nullableListOfStringAdapter.fromJson(reader)
                }
                1 -> {
                    selector = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    event = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    eventData = nullableMapOfStringAnyAdapter.fromJson(reader)
                }
                4 -> {
                    addClasses = nullableListOfStringAdapter.fromJson(reader)
                }
                5 -> {
                    removeClasses = nullableListOfStringAdapter.fromJson(reader)
                }
                6 -> {
                    delay = longAdapter.fromJson(reader)
                    // A JSON null for delay throws instead of falling back to 0, and the message
                    // carries the field name and the reader's path.
                    if (delay == null) {
                        throw Util.unexpectedNull("delay", "delay", reader)
                    }
                    mask0 = mask0 and -65
                }
            }
        }
        reader.endObject()
        // -65 is -1 with bit 6 cleared. Example: {"event":"click","delay":500} yields -65 and
        // calls the constructor directly with delay 500. Without the delay key, mask0 stays -1,
        // the else path runs, and delay becomes 0.
        if (mask0 == -65) {
            return TriggerData(
                ids = ids,
                selector = selector,
                event = event,
                eventData = eventData,
                addClasses = addClasses,
                removeClasses = removeClasses,
                delay = delay as Long
            )
        } else {
            // The types must match TriggerData's seven properties in order, with delay as a
            // primitive long, followed by the int mask and the marker. Once found, the constructor
            // is reused by later calls.
            val localConstructor: Constructor<TriggerData> = constructorRef ?: TriggerData::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                String::class.java,
                Map::class.java,
                List::class.java,
                List::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(
                ids,
                selector,
                event,
                eventData,
                addClasses,
                removeClasses,
                delay,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TriggerData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same spelling that options expects when reading.
        writer.beginObject()
        writer.name("ids")
        nullableListOfStringAdapter.toJson(writer, value_.ids)
        writer.name("selector")
        nullableStringAdapter.toJson(writer, value_.selector)
        writer.name("event")
        nullableStringAdapter.toJson(writer, value_.event)
        writer.name("eventData")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.eventData)
        writer.name("addClasses")
        nullableListOfStringAdapter.toJson(writer, value_.addClasses)
        writer.name("removeClasses")
        nullableListOfStringAdapter.toJson(writer, value_.removeClasses)
        writer.name("delay")
        longAdapter.toJson(writer, value_.delay)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TriggerData)"
    }
}
