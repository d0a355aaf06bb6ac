package y7

import com.squareup.moshi.Moshi
import retrofit2.converter.moshi.MoshiConverterFactory

/** Retrofit's Moshi converter factory for [moshi]. */
fun a_2(moshi: Moshi): MoshiConverterFactory = MoshiConverterFactory.create(moshi)
