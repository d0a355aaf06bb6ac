package e4

/** Hilt's GeneratedComponentManager under the name the fragments use. */
typealias b_2 = generated.ComponentHolder
