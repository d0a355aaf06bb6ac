package app.cache

import C6.G_2
import C6.I_2
import C6.h_2
import C6.j
import C6.z_2
import m6.g_2
import o6.b_2
import java.io.IOException

internal class CacheWritingSource(
    private val source: j,     // The source being copied
    private val editor: g_2,   // Aborted when the copy fails
    private val cacheSink: z_2 // Receives a copy of everything read
) : G_2 {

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
        if (!closed && !b_2.h(this)) {
            closed = true
            editor.abort()
        }
        source.close()
    }

    override fun timeout(): I_2 = source.timeout()

    override fun read(sink: h_2, byteCount: Long): Long {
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
