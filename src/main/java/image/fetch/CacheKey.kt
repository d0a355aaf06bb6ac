package image.fetch

/**
 * A fetched result kept as a cache key (Coil's own FetchResult is sealed).
 */
abstract class CacheKey
