package io.sentry.internal.debugmeta

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The app's dispatcher holder (project class in the package the first-commit files name):
 * [s] runs IO work, [t] CPU work and [main] the UI thread.
 */
class c_2(val s: CoroutineDispatcher, val t: CoroutineDispatcher, val main: CoroutineDispatcher) {
    val io: CoroutineDispatcher get() = s
}
