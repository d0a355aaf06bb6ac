/*
 * Points Coil at the file's path without opening it; the file is read only when the source is
 * consumed, and no MIME type is given.
 */
package image.fetch

import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.SourceResult
import okio.Path.Companion.toOkioPath
import java.io.File

/**
 * Stands for Coil's internal FileFetcher: a file on disk as an image source.
 */
class FileFetcher(private val file: File) : Fetcher {
    override suspend fun fetch(): FetchResult = SourceResult(ImageSource(file.toOkioPath()), null, DataSource.DISK)
}
