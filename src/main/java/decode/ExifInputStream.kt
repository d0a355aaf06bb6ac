package decode

import java.io.FilterInputStream
import java.io.InputStream

/**
 * Stands for Coil's internal ExifInterfaceInputStream: the stream ExifInterface reads the header from.
 */
class ExifInputStream(delegate: InputStream) : FilterInputStream(delegate)
