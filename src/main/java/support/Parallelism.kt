/*
 * Throws IllegalArgumentException for a zero or negative limit such as 0; any value of 1 or more
 * passes.
 */
package support

/**
 * Stands for kotlinx.coroutines' internal checkParallelism: a parallelism limit must be positive.
 */
object Parallelism {
    @JvmStatic
    fun check(parallelism: Int) = require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}
