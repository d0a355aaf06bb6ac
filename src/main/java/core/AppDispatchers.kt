package core

import kotlinx.coroutines.CoroutineDispatcher

/** The app's dispatchers: [io] runs IO work, [default] CPU work and [main] the UI thread. */
class AppDispatchers(val io: CoroutineDispatcher, val default: CoroutineDispatcher, val main: CoroutineDispatcher)
