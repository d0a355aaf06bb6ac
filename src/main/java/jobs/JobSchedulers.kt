/*
 * Returns the system JobScheduler, scoped from API 34 to a fixed namespace so that its jobs are
 * kept apart from the app's other jobs.
 */
package jobs

import android.app.job.JobScheduler
import android.content.Context
import android.os.Build

/**
 * Stands for WorkManager's internal wmJobScheduler: the JobScheduler it uses, in its own namespace
 * on API 34 and above.
 */
object JobSchedulers {
    fun of(context: Context): JobScheduler {
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // forNamespace exists only from API 34; on older devices all jobs share one list.
        return if (Build.VERSION.SDK_INT >= 34) scheduler.forNamespace("androidx.work.systemjobscheduler") else scheduler
    }
}
