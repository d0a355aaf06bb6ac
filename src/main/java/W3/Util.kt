package W3

// Moshi's helper for generated adapters (missing-property and null errors, the defaults-constructor
// marker) under the names the JSON adapters use.
typealias Util = com.squareup.moshi.internal.Util
typealias e_2 = com.squareup.moshi.internal.Util
