package app.common

/** A function of no arguments, as the merged lazies of BranchTask implement it. */
typealias Producer = () -> Any?
