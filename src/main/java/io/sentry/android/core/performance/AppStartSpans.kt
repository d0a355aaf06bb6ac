package io.sentry.android.core.performance

import android.app.Application

/**
 * Sentry's app-start metrics (AppStartMetrics) as App.onCreate records them: [b] gives them, [v] is
 * the Application.onCreate span, [e] registers the app's lifecycle callbacks.
 */
class f_2 private constructor(private val metrics: AppStartMetrics) {
    val v = g_2(metrics.applicationOnCreateTimeSpan)

    fun e(application: Application) = metrics.registerLifecycleCallbacks(application)

    companion object {
        fun b(): f_2 = f_2(AppStartMetrics.getInstance())
    }
}

/** A Sentry TimeSpan: [t] start and [u] stop uptime (0 while unset), [r] description, [c] starts it. */
class g_2(private val span: TimeSpan) {
    val t: Long get() = span.startUptimeMs

    var u: Long
        get() = if (span.hasStopped()) span.startUptimeMs + span.durationMs else 0L
        set(value) = span.setStoppedAt(value)

    var r: String?
        get() = span.description
        set(value) {
            span.description = value
        }

    fun c(uptimeMs: Long) = span.setStartedAt(uptimeMs)
}
