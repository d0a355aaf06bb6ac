package bytes

import okio.BufferedSource
import okio.Source

/** Stands for okio's internal PeekSource: reads [upstream] ahead without consuming it. */
class PeekingSource(upstream: BufferedSource) : Source by upstream.peek()
