package R4

/** Hilt's Preconditions under the name the fragments use. */
typealias H_2 = checks.StateChecks
