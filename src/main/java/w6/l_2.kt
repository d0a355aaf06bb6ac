package w6

/** Hilt's DefaultViewModelFactories under the name the fragments use. */
typealias l_2 = entrypoints.EntryPointAccess
