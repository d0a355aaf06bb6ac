/*
 * Null-tolerant wrappers over JobScheduler: with a null scheduler, listing gives null and
 * cancelling does nothing.
 */
package jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context

/**
 * Stands for WorkManager's non-public SystemJobScheduler helpers: the pending jobs of the app and
 * cancelling one by id.
 */
object SystemJobs {
    fun getPendingJobs(context: Context, scheduler: JobScheduler?): List<JobInfo>? = scheduler?.allPendingJobs

    fun cancelJobById(scheduler: JobScheduler?, id: Int) {
        scheduler?.cancel(id)
    }
}
