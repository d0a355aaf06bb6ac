/*
 * Registers nothing with Moshi: every lookup through this factory falls through, and its single
 * shared object is INSTANCE, the only one the private constructor allows.
 */
package adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * The app's own adapter factory, asked before Moshi's built-in ones. Every JSON type of the app has
 * a generated adapter that Moshi finds through @JsonClass, so it adds none and returns null.
 */
class JsonAdapterFactory private constructor() : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? = null

    companion object {
        /**
         * JvmField makes INSTANCE a static field on the class itself, so Java reads it without
         * going through Companion.
         */
        @JvmField
        val INSTANCE = JsonAdapterFactory()
    }
}
