package V1

/** Kotlin's listOf as the app's component calls it. */
object a_2 {
    fun <T> F(element: T): List<T> = listOf(element)
}
