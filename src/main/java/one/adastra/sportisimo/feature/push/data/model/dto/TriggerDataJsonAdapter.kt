package one.adastra.sportisimo.feature.push.data.model.dto

import V3.A_2
import V3.F_2
import V3.l_2
import V3.p_2
import V3.s_2
import Y0.u_2
import java.lang.reflect.Constructor

/**
 * JSON adapter for [TriggerData].
 */
class TriggerDataJsonAdapter(
    moshi: A_2
) : l_2<TriggerData>() {

    private val options: u_2 =
        u_2.z("ids", "selector", "event", "eventData", "addClasses", "removeClasses", "delay")
    /**
     * This adapter is shared by ids, addClasses and removeClasses. nullableStringAdapter below is
     * likewise shared by selector and event.
     */
    private val nullableListOfStringAdapter: l_2<List<String>?> = moshi.a(
        F_2.f(List::class.java, String::class.java), emptySet(), "ids"
    )
    private val nullableStringAdapter: l_2<String?> = moshi.a(
        String::class.java, emptySet(), "selector"
    )
    private val nullableMapOfStringAnyAdapter: l_2<Map<String, Any>?> =
        moshi.a(F_2.f(Map::class.java, String::class.java, Any::class.java), emptySet(), "eventData")
    private val longAdapter: l_2<Long> = moshi.a(
        Long::class.javaPrimitiveType!!, emptySet(), "delay"
    )

    @Volatile
    private var constructorRef: Constructor<TriggerData>? = null

    override fun a(reader: p_2): TriggerData {
        var ids: List<String>? = null
        var selector: String? = null
        var event: String? = null
        var eventData: Map<String, Any>? = null
        var addClasses: List<String>? = null
        var removeClasses: List<String>? = null
        // This 0L is only a placeholder. A missing delay gets its value from the defaults
        // constructor.
        var delay: Long? = 0L
        // Only delay has a default, at parameter index 6, so only bit 6 (value 64) is ever
        // cleared.
        var mask0 = -1
        reader.h()
        while (reader.w()) {
            when (reader.X(options)) {
                -1 -> {
                    // Unknown keys (-1) have their name and value skipped.
                    reader.Y()
                    reader.g0()
                }
                0 -> {
                    ids = nullableListOfStringAdapter.a(reader)
                }
                1 -> {
                    selector = nullableStringAdapter.a(reader)
                }
                2 -> {
                    event = nullableStringAdapter.a(reader)
                }
                3 -> {
                    eventData = nullableMapOfStringAnyAdapter.a(reader)
                }
                4 -> {
                    addClasses = nullableListOfStringAdapter.a(reader)
                }
                5 -> {
                    removeClasses = nullableListOfStringAdapter.a(reader)
                }
                6 -> {
                    delay = longAdapter.a(reader)
                    // An explicit null delay throws instead of becoming 0.
                    if (delay == null) {
                        throw W3.e_2.l("delay", "delay", reader)
                    }
                    // Clears bit 6 because delay came from JSON.
                    mask0 = mask0 and -65
                }
            }
        }
        reader.o()
        // -65 is -1 with bit 6 cleared. For example, JSON without delay leaves the mask at -1, and
        // the reflective path gives delay its default of 0.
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
            // The constructor is cached after the first lookup. Its parameters mirror the fields,
            // with delay as a primitive long, followed by the int mask and a final argument passed
            // as null.
            val localConstructor: Constructor<TriggerData> = constructorRef ?: TriggerData::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                String::class.java,
                Map::class.java,
                List::class.java,
                List::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                W3.e_2.c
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

    /**
     * A null value throws, so callers writing nullable values must wrap the adapter as the message
     * says.
     */
    override fun e(writer: s_2, value_: TriggerData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.h()
        writer.t("ids")
        nullableListOfStringAdapter.e(writer, value_.ids)
        writer.t("selector")
        nullableStringAdapter.e(writer, value_.selector)
        writer.t("event")
        nullableStringAdapter.e(writer, value_.event)
        writer.t("eventData")
        nullableMapOfStringAnyAdapter.e(writer, value_.eventData)
        writer.t("addClasses")
        nullableListOfStringAdapter.e(writer, value_.addClasses)
        writer.t("removeClasses")
        nullableListOfStringAdapter.e(writer, value_.removeClasses)
        writer.t("delay")
        longAdapter.e(writer, value_.delay)
        writer.i()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TriggerData)"
    }
}
