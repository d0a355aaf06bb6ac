/*
 * Converts UrlData to and from a JSON object with the keys url, paramsData, hashParamsData and
 * dynParamsData. Reading accepts the keys in any order, skips unknown keys, and leaves a field
 * null when its key is absent. Writing emits all four keys in a fixed order, including null
 * values. The three delegate adapters are fetched from Moshi once, at construction, and one list
 * adapter serves both ParamData fields.
 */
package one.adastra.sportisimo.feature.push.data.model.dto

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class UrlDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UrlData>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * 0 to 3 branches in fromJson.
     */
    private val options =
        JsonReader.Options.of("url", "paramsData", "hashParamsData", "dynParamsData")

    private val urlAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "url",
    )
    /**
     * Used for both paramsData and hashParamsData, since both hold List<ParamData>.
     */
    private val paramDataListAdapter: JsonAdapter<List<ParamData>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ParamData::class.java),
        emptySet(),
        "paramData",
    )
    private val dynamicParamDataListAdapter: JsonAdapter<List<DynamicParamData>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DynamicParamData::class.java),
        emptySet(),
        "dynParamsData",
    )

    override fun fromJson(reader: JsonReader): UrlData {
        reader.beginObject()
        var url: String? = null
        var paramData: List<ParamData>? = null
        var hashParamsData: List<ParamData>? = null
        var dynParamsData: List<DynamicParamData>? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> url = urlAdapter.fromJson(reader)
                1 -> paramData = paramDataListAdapter.fromJson(reader)
                2 -> hashParamsData = paramDataListAdapter.fromJson(reader)
                3 -> dynParamsData = dynamicParamDataListAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown pair such as "extra": 5, both the name and the value must be
                    // consumed, or the next hasNext and selectName would read out of place.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UrlData(
            url = url,
            paramData = paramData,
            hashParamsData = hashParamsData,
            dynParamsData = dynParamsData,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UrlData?) {
        // Only a non-null UrlData can be written; wrapping this adapter with nullSafe() writes
        // JSON null instead of reaching this throw.
        if (value_ == null) {
            throw NullPointerException(("value_ was null! Wrap in .nullSafe() to write nullable values."))
        }
        writer.beginObject()
        // The key names written here match those in options, so fromJson can read this output
        // back.
        writer.name("url")
        urlAdapter.toJson(writer, value_.url)
        writer.name("paramsData")
        paramDataListAdapter.toJson(writer, value_.paramData)
        writer.name("hashParamsData")
        paramDataListAdapter.toJson(writer, value_.hashParamsData)
        writer.name("dynParamsData")
        dynamicParamDataListAdapter.toJson(writer, value_.dynParamsData)
        writer.endObject()
    }

    override fun toString(): String = ("GeneratedJsonAdapter(UrlData)")
}
