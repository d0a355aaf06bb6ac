/*
 * Hands http and https uris to an HTTP fetcher, passing both lazy factories and the cache flag
 * through unchanged.
 */
package image.fetch

import android.net.Uri
import coil.request.Options

class NetworkFetcherFactory(val primaryFactory: Lazy<Any?>, val secondaryFactory: Lazy<Any?>, val useNetworkCache: Boolean) : Fetcher.Factory {

    override fun create(data: Any, options: Options): Fetcher? {
        val uri = data as Uri
        // A uri with any other scheme, or with no scheme, gives null.
        if (uri.scheme != "http" && uri.scheme != "https") {
            return null
        }
        return HttpFetcher(uri.toString(), options, primaryFactory, secondaryFactory, useNetworkCache)
    }
}
