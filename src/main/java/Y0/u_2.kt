package Y0

/** Moshi's JsonReader.Options under the name the push JSON adapters use. */
typealias u_2 = com.squareup.moshi.JsonReader.Options
