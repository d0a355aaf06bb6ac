package size

// Coil's public size classes under the names BranchTask's copied decoder uses.
typealias ScaleMode = coil.size.Scale
typealias TargetSize = coil.size.Size
