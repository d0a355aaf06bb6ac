package w4

/** kotlin.Lazy under the name the network fetcher factory uses. */
typealias k = Lazy<Any?>
