package request

/** Coil's request options under the name the copied fetcher factories use. */
typealias FetchOptions = coil.request.Options
