/*
 * A single Paint with FILTER_BITMAP_FLAG set, shared through the object.
 */
package decode

import android.graphics.Paint

/**
 * Stands for Coil's internal ExifUtils paint: filters the bitmap when it is redrawn turned or mirrored.
 */
object ExifTransforms {
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)
}
