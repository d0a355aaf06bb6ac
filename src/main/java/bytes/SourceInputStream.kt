package bytes

import okio.BufferedSource
import java.io.FilterInputStream

/** Stands for okio's BufferedSource.inputStream(): the source as an InputStream. */
class SourceInputStream(source: BufferedSource, kind: Int) : FilterInputStream(source.inputStream())
