/*
 * Fetches the url with a synchronous OkHttp call that carries the request options' headers. The
 * response body is streamed as the image source, tagged with its Content-Type.
 */
package image.fetch

import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.SourceResult
import coil.network.HttpException
import coil.request.Options
import okhttp3.Call
import okhttp3.Request

/**
 * Stands for Coil's internal HttpUriFetcher: downloads [url] through the call factory, without
 * the disk cache.
 */
class HttpFetcher(
    private val url: String,
    private val options: Options,
    private val callFactory: Lazy<Any?>,
    diskCache: Lazy<Any?>,
    respectCacheHeaders: Boolean,
) : Fetcher {
    override suspend fun fetch(): FetchResult {
        // execute() blocks the calling thread; the call factory is resolved lazily, on the first
        // fetch.
        val response = (callFactory.value as Call.Factory).newCall(Request.Builder().url(url).headers(options.headers).build()).execute()
        val body = response.body
        if (!response.isSuccessful || body == null) {
            // Closing before throwing releases the connection, since the body of a failed response
            // is never read.
            response.close()
            throw HttpException(response)
        }
        // The response is left open because its body backs the returned source.
        return SourceResult(ImageSource(body.source(), options.context), body.contentType()?.toString(), DataSource.NETWORK)
    }
}
