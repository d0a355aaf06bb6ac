/*
 * Pairs a rotation in degrees with a mirror flag; NONE means zero degrees, unmirrored.
 */
package decode

/**
 * Stands for Coil's internal ExifData: the rotation and mirroring an image's EXIF asks for.
 */
class ExifInfo(val rotationDegrees: Int, val flipped: Boolean) {
    companion object {
        val NONE = ExifInfo(0, false)
    }
}
