package V3

// Moshi's public classes under the names the JSON adapters and data classes use.
typealias l_2<T> = com.squareup.moshi.JsonAdapter<T>
typealias p_2 = com.squareup.moshi.JsonReader
typealias s_2 = com.squareup.moshi.JsonWriter
typealias F_2 = com.squareup.moshi.Types
typealias i_2 = com.squareup.moshi.Json
typealias m_2 = com.squareup.moshi.JsonClass
typealias Json = com.squareup.moshi.Json
typealias JsonClass = com.squareup.moshi.JsonClass
typealias JsonAdapter<T> = com.squareup.moshi.JsonAdapter<T>
typealias JsonWriter = com.squareup.moshi.JsonWriter
typealias Moshi = com.squareup.moshi.Moshi
typealias Types = com.squareup.moshi.Types
