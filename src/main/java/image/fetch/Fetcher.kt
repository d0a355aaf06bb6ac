/*
 * Narrows Coil's fetcher factory so implementations never see the ImageLoader: the three-argument
 * create, which Coil calls, drops it and forwards to create(data, options).
 */
package image.fetch

import coil.ImageLoader
import coil.request.Options

/**
 * Coil's Fetcher as the copied factories create it: their [Factory.create] takes the data and the
 * options only.
 */
interface Fetcher : coil.fetch.Fetcher {
    interface Factory : coil.fetch.Fetcher.Factory<Any> {
        fun create(data: Any, options: Options): Fetcher?

        override fun create(data: Any, options: Options, imageLoader: ImageLoader): Fetcher? = create(data, options)
    }
}
