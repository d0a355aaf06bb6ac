/*
 * Converts between a JSON object and DomainConceptData using Moshi's streaming reader and writer.
 * The constructor fetches one delegate adapter per distinct field type from the given Moshi
 * instance. fromJson matches each incoming key by index against a prebuilt option table and hands
 * the value to the matching delegate. toJson writes the five keys in a fixed order through the
 * same delegates. All locals start as null, so a key that never appears is passed on as null and
 * no missing-field check is made.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "NullableBooleanCheck", "SpellCheckingInspection")
class DomainConceptDataJsonAdapter(moshi: Moshi) : JsonAdapter<DomainConceptData>() {
    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for
     * "code", 4 for "name", and -1 for any key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "iconImageData",
        "id",
        "logoImageData",
        "name",
    )

    /**
     * Shared by both String fields, code and name, so one lookup serves two keys.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "code",
    )

    private val iconImageDataAdapter: JsonAdapter<IconImageData?> = moshi.adapter(
        IconImageData::class.java,
        emptySet(),
        "iconImageData",
    )

    /**
     * Asks for the boxed Integer type rather than primitive int, so a JSON null reads back as null
     * instead of failing.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id",
    )

    private val logoImageDataAdapter: JsonAdapter<LogoImageData?> = moshi.adapter(
        LogoImageData::class.java,
        emptySet(),
        "logoImageData",
    )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DomainConceptData").append(')')
    }

    override fun fromJson(reader: JsonReader): DomainConceptData {
        reader.beginObject()
        var code: String? = null
        var iconImageData: IconImageData? = null
        var id: Int? = null
        var logoImageData: LogoImageData? = null
        var name: String? = null
        // Keys may arrive in any order, and a key that repeats overwrites the earlier value, since
        // each branch only reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader)

                1 -> iconImageData = iconImageDataAdapter.fromJson(reader)

                2 -> id = integerAdapter.fromJson(reader)

                3 -> logoImageData = logoImageDataAdapter.fromJson(reader)

                4 -> name = stringAdapter.fromJson(reader)

                -1 -> {
                    // For an unlisted key, skipName and skipValue discard the name and its whole
                    // value, including nested objects or arrays, so extra fields do not stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DomainConceptData(
            code = code,
            iconImageData = iconImageData,
            id = id,
            logoImageData = logoImageData,
            name = name,
        )
    }

    override fun toJson(writer: JsonWriter, value: DomainConceptData?) {
        // Only a null root value is refused here; null field values still go to their delegates.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written before its value. Whether a null value appears in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("iconImageData")
        iconImageDataAdapter.toJson(writer, value.iconImageData)
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("logoImageData")
        logoImageDataAdapter.toJson(writer, value.logoImageData)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
