/*
 * Wraps ExifInterface over a stream, looking attributes up by tag and returning their string
 * values for parsing.
 */
package exif

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream
import java.nio.ByteOrder

/**
 * Reads an image's EXIF attributes through androidx.exifinterface's ExifInterface. Its attributes
 * come decoded, so [byteOrder] is the native order and [Attribute.intValue] only parses.
 */
class ExifReader(stream: InputStream) {
    /**
     * The header is parsed once, at construction, by reading from the stream.
     */
    private val exif = ExifInterface(stream)
    val byteOrder: ByteOrder = ByteOrder.nativeOrder()

    /**
     * A missing tag gives null rather than an Attribute.
     */
    fun findAttribute(tag: String): Attribute? = exif.getAttribute(tag)?.let { Attribute(it) }

    class Attribute(private val value: String) {
        /**
         * A value that is not a plain integer, e.g. "6/1", throws NumberFormatException.
         */
        fun intValue(byteOrder: ByteOrder): Int = value.toInt()
    }
}
