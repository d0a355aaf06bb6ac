package base

import kotlinx.coroutines.CoroutineScope

/** A scope built on first use (kotlin's lazy), as DownloadCoordinator keeps its scheduler. */
typealias LazyValue = Lazy<CoroutineScope>

/** Lazily runs [producer], which builds the scope. */
fun LazyValue(producer: () -> Any?): LazyValue = lazy { producer() as CoroutineScope }
