package one.adastra.sportisimo.feature.push.data.model.dto

import V3.A_2
import V3.F_2
import V3.l_2
import V3.p_2
import V3.s_2

import Y0.u_2

import x4.v_2

class UrlDataJsonAdapter(
    moshi: A_2,
) : l_2<UrlData>() {
    /**
     * The index matched for each name drives the when below (0 url, 1 paramsData, 2
     * hashParamsData, 3 dynParamsData), so reordering this list without the branches assigns
     * values to the wrong fields.
     */
    private val options =
        u_2.of("url", "paramsData", "hashParamsData", "dynParamsData")

    private val urlAdapter: l_2<String?> = moshi.adapter(
        String::class.java,
        v_2.r,
        "url",
    )
    /**
     * Shared by paramsData and hashParamsData, since both hold lists of ParamData.
     */
    private val paramDataListAdapter: l_2<List<ParamData>?> = moshi.adapter(
        F_2.newParameterizedType(List::class.java, ParamData::class.java),
        v_2.r,
        "paramData",
    )
    private val dynamicParamDataListAdapter: l_2<List<DynamicParamData>?> = moshi.adapter(
        F_2.newParameterizedType(List::class.java, DynamicParamData::class.java),
        v_2.r,
        "dynParamsData",
    )

    override fun fromJson(reader: p_2): UrlData {
        reader.beginObject()
        var url: String? = null
        var paramData: List<ParamData>? = null
        var hashParamsData: List<ParamData>? = null
        var dynParamsData: List<DynamicParamData>? = null
        // A key that never appears leaves its field null, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = urlAdapter.fromJson(reader)
                1 -> paramData = paramDataListAdapter.fromJson(reader)
                2 -> hashParamsData = paramDataListAdapter.fromJson(reader)
                3 -> dynParamsData = dynamicParamDataListAdapter.fromJson(reader)
                -1 -> {
                    // Names outside options land here and are skipped, so extra payload fields do
                    // not stop the read.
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

    override fun toJson(writer: s_2, value_: UrlData?) {
        if (value_ == null) {
            throw NullPointerException(("value_ was null! Wrap in .nullSafe() to write nullable values."))
        }
        writer.beginObject()
        // Every key is written, even when its field is null, using the same names the read side
        // matches.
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
