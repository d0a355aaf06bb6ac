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
        u_2.z("url", "paramsData", "hashParamsData", "dynParamsData")

    private val urlAdapter: l_2<String?> = moshi.a(
        String::class.java,
        v_2.r,
        "url",
    )
    /**
     * Shared by paramsData and hashParamsData, since both hold lists of ParamData.
     */
    private val paramDataListAdapter: l_2<List<ParamData>?> = moshi.a(
        F_2.f(List::class.java, ParamData::class.java),
        v_2.r,
        "paramData",
    )
    private val dynamicParamDataListAdapter: l_2<List<DynamicParamData>?> = moshi.a(
        F_2.f(List::class.java, DynamicParamData::class.java),
        v_2.r,
        "dynParamsData",
    )

    override fun a(reader: p_2): UrlData {
        reader.h()
        var url: String? = null
        var paramData: List<ParamData>? = null
        var hashParamsData: List<ParamData>? = null
        var dynParamsData: List<DynamicParamData>? = null
        // A key that never appears leaves its field null, and a repeated key keeps its last value.
        while (reader.w()) {
            when (reader.X(options)) {
                0 -> url = urlAdapter.a(reader)
                1 -> paramData = paramDataListAdapter.a(reader)
                2 -> hashParamsData = paramDataListAdapter.a(reader)
                3 -> dynParamsData = dynamicParamDataListAdapter.a(reader)
                -1 -> {
                    // Names outside options land here and are skipped, so extra payload fields do
                    // not stop the read.
                    reader.Y()
                    reader.g0()
                }
            }
        }
        reader.o()
        return UrlData(
            url = url,
            paramData = paramData,
            hashParamsData = hashParamsData,
            dynParamsData = dynParamsData,
        )
    }

    override fun e(writer: s_2, value_: UrlData?) {
        if (value_ == null) {
            throw NullPointerException(("value_ was null! Wrap in .nullSafe() to write nullable values."))
        }
        writer.h()
        // Every key is written, even when its field is null, using the same names the read side
        // matches.
        writer.t("url")
        urlAdapter.e(writer, value_.url)
        writer.t("paramsData")
        paramDataListAdapter.e(writer, value_.paramData)
        writer.t("hashParamsData")
        paramDataListAdapter.e(writer, value_.hashParamsData)
        writer.t("dynParamsData")
        dynamicParamDataListAdapter.e(writer, value_.dynParamsData)
        writer.i()
    }

    override fun toString(): String = ("GeneratedJsonAdapter(UrlData)")
}
