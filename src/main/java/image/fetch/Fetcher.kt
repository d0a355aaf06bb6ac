package image.fetch

import coil.ImageLoader
import request.FetchOptions

/**
 * Coil's Fetcher as the copied factories create it: their [Factory.create] takes the data and the
 * options only.
 */
interface Fetcher : coil.fetch.Fetcher {
    interface Factory : coil.fetch.Fetcher.Factory<Any> {
        fun create(data: Any, options: FetchOptions): Fetcher?

        override fun create(data: Any, options: FetchOptions, imageLoader: ImageLoader): Fetcher? = create(data, options)
    }
}
