package json

import com.squareup.moshi.internal.Util

/** Moshi's empty qualifier set, asked for when an adapter is looked up without annotations. */
object JsonSupport {
    @JvmField
    val NO_ANNOTATIONS: Set<Annotation> = Util.NO_ANNOTATIONS
}
