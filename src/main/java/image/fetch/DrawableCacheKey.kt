/*
 * Wraps a drawable, its cacheable flag and its data source as one cache key, so two keys match
 * only when all three fields match.
 */
package image.fetch

import android.graphics.drawable.Drawable
import coil.decode.DataSource

class DrawableCacheKey(val drawable: Drawable, val isCacheable: Boolean, val source: DataSource) : CacheKey() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is DrawableCacheKey) {
            // The data source is compared by reference, while the drawable is compared with its
            // own equals.
            return drawable == other.drawable && isCacheable == other.isCacheable && source === other.source
        }
        return false
    }

    override fun hashCode(): Int {
        // Combines all three fields with the usual multiplier 31, so keys that are equal also hash
        // alike.
        var result = drawable.hashCode()
        result = 31 * result + isCacheable.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }
}
