package j6

/** The IO dispatcher's type as MainActivityCallback casts it. */
typealias d_2 = kotlinx.coroutines.CoroutineDispatcher
