package decode

import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.request.Options

/**
 * Stands for Coil's BitmapFactoryDecoder, whose fields are private: what BranchTask case 7 decodes.
 */
class BitmapDecoder(val source: ImageSource, val options: Options, val exifPolicy: ExifOrientationPolicy)
