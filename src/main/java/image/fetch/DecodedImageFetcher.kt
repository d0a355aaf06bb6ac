/*
 * Wraps in-memory image data as a Coil FetchResult chosen by kind, always marked as coming from
 * memory. Any kind other than 0 or 1 is treated as a Drawable, and data of the wrong type for its
 * kind throws ClassCastException.
 */
package image.fetch

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.SourceResult
import coil.request.Options
import okio.Buffer
import java.nio.ByteBuffer

/**
 * Stands for Coil's internal BitmapFetcher (kind 0), ByteBufferFetcher (1) and DrawableFetcher
 * (2): image data already in memory.
 */
class DecodedImageFetcher(private val data: Any, private val options: Options, private val kind: Int) : Fetcher {
    override suspend fun fetch(): FetchResult = when (kind) {
        // isSampled is false, so the bitmap is taken at its full size.
        0 -> DrawableResult(BitmapDrawable(options.context.resources, data as Bitmap), false, DataSource.MEMORY)
        // The ByteBuffer's remaining bytes are copied into a new okio Buffer, which advances the
        // ByteBuffer's position to its limit.
        1 -> SourceResult(ImageSource(Buffer().apply { write(data as ByteBuffer) }, options.context), null, DataSource.MEMORY)
        else -> DrawableResult(data as Drawable, false, DataSource.MEMORY)
    }
}
