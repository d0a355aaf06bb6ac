package image.fetch

import android.net.Uri
import coil.ImageLoader
import coil.disk.DiskCache
import coil.fetch.Fetcher
import coil.request.Options
import okhttp3.Call

class NetworkFetcherFactory(val primaryFactory: Lazy<Call.Factory>, val secondaryFactory: Lazy<DiskCache?>, val useNetworkCache: Boolean) : Fetcher.Factory<Any> {

    override fun create(data: Any, options: Options, imageLoader: ImageLoader): Fetcher? {
        val uri = data as Uri
        // Only http and https are handled; a null scheme also yields null.
        if (uri.scheme != "http" && uri.scheme != "https") {
            return null
        }
        return HttpFetcher(uri.toString(), options, primaryFactory, secondaryFactory, useNetworkCache)
    }
}
