package X1

/** Hilt's FragmentGetContextFix under the name the fragments use. */
typealias e_2 = contexts.ContextFlags
