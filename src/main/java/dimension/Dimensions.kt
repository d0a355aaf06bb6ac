/*
 * A defined dimension passes through as its pixel count, e.g. Pixels(300) gives 300 whatever the
 * scale.
 */
package dimension

import coil.size.Dimension
import coil.size.Scale
import coil.size.pxOrElse

/**
 * Stands for Coil's internal Dimension.toPx: an undefined dimension is the smallest size for FILL
 * and the largest for FIT.
 */
object Dimensions {
    fun toPx(dimension: Dimension, scale: Scale): Int = dimension.pxOrElse {
        when (scale) {
            Scale.FILL -> Int.MIN_VALUE
            Scale.FIT -> Int.MAX_VALUE
        }
    }
}
