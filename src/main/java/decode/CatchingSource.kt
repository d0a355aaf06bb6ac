/*
 * Wraps an okio source so that any exception from a read is recorded and then rethrown unchanged,
 * for a caller to inspect afterwards.
 */
package decode

import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * Stands for Coil's private ExceptionCatchingSource: a read failure is kept in [exception] before
 * it is thrown on, since BitmapFactory swallows it.
 */
class CatchingSource(delegate: Source, kind: Int) : ForwardingSource(delegate) {
    var exception: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long = try {
        super.read(sink, byteCount)
    } catch (e: Exception) {
        // Only the latest failure is kept; a later failing read overwrites it.
        exception = e
        throw e
    }
}
