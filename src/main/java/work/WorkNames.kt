package work

import kotlin.math.roundToInt

// WorkManager's classes under the names BranchTask's copied enqueue and reschedule code uses.
typealias EnqueuedContinuation = androidx.work.impl.WorkContinuationImpl
typealias Scheduling = androidx.work.impl.Schedulers
typealias WorkManagerCore = androidx.work.impl.WorkManagerImpl

/** Rounds to the nearest Int, as the copied decoder scales densities (kotlin.math.roundToInt). */
object SourceMetadata {
    fun roundToInt(value: Double): Int = value.roundToInt()
}
