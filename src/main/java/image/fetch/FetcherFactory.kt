/*
 * Builds a fetcher for the single data type chosen by kind: three sorts of uri, bitmaps, byte
 * buffers, drawables and files. The uri kinds check the scheme or fetchability first and return
 * null when the uri does not fit. The other kinds build a fetcher for whatever they are given.
 */
package image.fetch

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import coil.request.Options
import util.isFetchableUri
import java.io.File
import java.nio.ByteBuffer

// The kind selects which data type this factory handles.
class FetcherFactory(val kind: Int) : Fetcher.Factory {

    /**
     * The data is cast to the type that kind expects, so data of any other type throws instead of
     * returning null.
     */
    override fun create(data: Any, options: Options): Fetcher? {
        when (kind) {
            0 -> {
                val uri = data as Uri
                if (!isFetchableUri(uri)) {
                    return null
                }
                return UriFetcher(uri, options, 0)
            }
            1 -> {
                val bitmap = data as Bitmap
                // The last argument tells DecodedImageFetcher what it holds: 0 for a bitmap, 1 for
                // a buffer, 2 for a drawable.
                return DecodedImageFetcher(bitmap, options, 0)
            }
            2 -> {
                val buffer = data as ByteBuffer
                return DecodedImageFetcher(buffer, options, 1)
            }
            3 -> {
                val uri = data as Uri
                if (uri.scheme != "content") {
                    return null
                }
                return UriFetcher(uri, options, 1)
            }
            4 -> {
                val drawable = data as Drawable
                return DecodedImageFetcher(drawable, options, 2)
            }
            5 -> {
                val file = data as File
                // Files get no options, unlike every other kind.
                return FileFetcher(file)
            }
            else -> {
                // Every kind outside 0 to 5 lands here, so kind 9 also treats its data as an
                // android.resource uri.
                val uri = data as Uri
                if (uri.scheme != "android.resource") {
                    return null
                }
                return UriFetcher(uri, options, 2)
            }
        }
    }
}
