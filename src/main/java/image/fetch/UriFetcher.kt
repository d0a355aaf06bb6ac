/*
 * Opens an InputStream for uri and buffers it as an okio source tagged as coming from disk. Kind 0
 * reads from the app's assets, and every other kind reads through the ContentResolver.
 */
package image.fetch

import android.net.Uri
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.SourceResult
import coil.request.Options
import okio.buffer
import okio.source

/**
 * Stands for Coil's internal AssetUriFetcher (kind 0), ContentUriFetcher (1) and
 * ResourceUriFetcher (2): opens the bytes behind [uri] as an image source.
 */
class UriFetcher(private val uri: Uri, private val options: Options, private val kind: Int) : Fetcher {
    override suspend fun fetch(): FetchResult {
        val context = options.context
        val stream = if (kind == 0) {
            context.assets.open(uri.pathSegments.drop(1).joinToString("/"))
        } else {
            // openInputStream may return null, which becomes an IllegalStateException naming the
            // uri.
            checkNotNull(context.contentResolver.openInputStream(uri)) { "Unable to open '$uri'." }
        }
        return SourceResult(ImageSource(stream.source().buffer(), context), null, DataSource.DISK)
    }
}
