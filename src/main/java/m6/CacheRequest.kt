package m6

/** OkHttp's cache request (body sink, abort) under the name the cache-writing source uses. */
typealias g_2 = okhttp3.internal.cache.CacheRequest
