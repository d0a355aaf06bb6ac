package app.cache

import okio.Source
import okio.Timeout
import okio.Buffer
import okio.BufferedSource
import okio.BufferedSink
import okhttp3.internal.cache.CacheRequest
import okhttp3.internal.discard
import java.io.IOException
import java.util.concurrent.TimeUnit

internal class CacheWritingSource(
    private val source: BufferedSource,     // The source being copied
    private val editor: CacheRequest,   // Aborted when the copy fails
    private val cacheSink: BufferedSink // Receives a copy of everything read
) : Source {

    /**
     * Once this is true, neither an abort nor a sink close happens again. So close() never aborts
     * a fully copied stream.
     */
    private var closed: Boolean = false

    /**
     * Aborts the copy through [editor] unless the unread rest can be discarded,
     * then closes [source].
     */
    override fun close() {
        if (!closed && !discard(100, TimeUnit.MILLISECONDS)) {
            closed = true
            editor.abort()
        }
        source.close()
    }

    override fun timeout(): Timeout = source.timeout()

    override fun read(sink: Buffer, byteCount: Long): Long {
        // Read from the wrapped source
        val bytesRead: Long = try {
            source.read(sink, byteCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                editor.abort()
            }
            throw e
        }

        return if (bytesRead == -1L) {
            // Source is exhausted
            if (!closed) {
                closed = true
                cacheSink.close() // Only close the sink on success
            }
            -1L
        } else {
            // 1. Copy the bytes just read into 'sink' over to the cacheSink's buffer
            sink.copyTo(cacheSink.buffer, sink.size - bytesRead, bytesRead)

            // 2. Push the buffered copy on through the cacheSink
            cacheSink.emitCompleteSegments()

            bytesRead
        }
    }
}
