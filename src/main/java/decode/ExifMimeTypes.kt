/*
 * A fixed set of four MIME strings, matched by exact membership.
 */
package decode

/**
 * Stands for the MIME types Coil's internal ExifUtils reads EXIF data from.
 */
object ExifMimeTypes {
    val supported = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}
