package c4

/** Hilt's FragmentComponentManager under the name the fragments use. */
typealias f_2 = components.ComponentManager

/** Hilt's FragmentContextWrapper under the name the fragments use. */
typealias j = components.HiltContextWrapper
