/*
 * checkTriggerLimits walks a continuation and all its parents and counts the work requests with
 * content URI triggers. It rejects the enqueue when those plus the unfinished ones already stored
 * exceed the configured limit. buffer wraps a source in okio's buffered source.
 */
package util

import androidx.work.Configuration
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import okio.BufferedSource
import okio.Source
import okio.buffer

/**
 * Stands for WorkManager's internal checkContentUriTriggerWorkerLimits: an enqueue must not take
 * the workers with content URI triggers past the configured limit; and okio's buffer().
 */
object Utils {
    fun checkTriggerLimits(workDatabase: WorkDatabase, configuration: Configuration, continuation: WorkContinuationImpl) {
        val pending = mutableListOf(continuation)
        var newCount = 0
        while (pending.isNotEmpty()) {
            // Taking from the end of the list makes this a depth-first walk.
            val current = pending.removeAt(pending.lastIndex)
            newCount += current.work.count { it.workSpec.constraints.hasContentUriTriggers() }
            current.parents?.let { pending.addAll(it) }
        }
        if (newCount == 0) return
        val enqueuedCount = workDatabase.workSpecDao().countNonFinishedContentUriTriggerWorkers()
        val limit = configuration.contentUriTriggerWorkersLimit
        // E.g. 3 enqueued plus 2 new fails against a limit of 4 and passes against a limit of 5.
        require(enqueuedCount + newCount <= limit) {
            "Too many workers with contentUriTriggers are enqueued: $enqueuedCount enqueued, $newCount new, limit $limit"
        }
    }

    fun buffer(source: Source): BufferedSource = source.buffer()
}
