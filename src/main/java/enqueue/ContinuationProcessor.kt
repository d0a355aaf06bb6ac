/*
 * A single forwarding call; its Boolean comes straight from EnqueueRunnable.addToDatabase for the
 * given continuation.
 */
package enqueue

import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.utils.EnqueueRunnable

/**
 * Adds a continuation's work to WorkManager's database (WorkManager's EnqueueRunnable does it in a
 * transaction of its own); true when the work needs scheduling.
 */
object ContinuationProcessor {
    fun process(continuation: WorkContinuationImpl): Boolean = EnqueueRunnable.addToDatabase(continuation)
}
