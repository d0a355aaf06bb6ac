package source

/** Coil's data source (memory, disk, network) under the name DrawableCacheKey uses. */
typealias DataSource = coil.decode.DataSource
