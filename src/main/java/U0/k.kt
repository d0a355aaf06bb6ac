package U0

import com.squareup.moshi.JsonAdapter

/** Moshi.Builder's factory list [a], as the app's component fills it before building Moshi (V3.A_2). */
class k(val kind: Int, val flag: Boolean) {
    val a: MutableList<JsonAdapter.Factory> = ArrayList()
}
