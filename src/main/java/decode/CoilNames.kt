package decode

// Coil's public decoding classes under the names BranchTask's copied decoder uses.
typealias DecodedImage = coil.decode.DecodeResult
typealias ExifHandling = coil.decode.ExifOrientationPolicy
typealias ResourceSourceInfo = coil.decode.ResourceMetadata
