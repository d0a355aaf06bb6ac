package V3

import com.squareup.moshi.Moshi

/** Moshi under the name the app's component uses. */
typealias A_2 = Moshi

/** The Moshi instance of [builder]'s factories (asked in their order, before Moshi's built-in ones). */
fun A_2(builder: U0.k): Moshi = Moshi.Builder().apply { builder.a.forEach { add(it) } }.build()
