package one.adastra.sportisimo

import android.app.Application
import android.os.SystemClock
import components.ComponentManager
import factory.AppFactory
import generated.ComponentHolder
import host.AppHost
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.android.core.performance.TimeSpan
import main.AppInjector
import main.SingletonComponentImpl
import supplier.ComponentSupplier

class App : Application(), AppHost, ComponentHolder {

    var appFactory: AppFactory? = null

    var componentInjected = false
    val componentManager = ComponentManager(ComponentSupplier(4, this))

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        // App start metrics: mark the start of Application.onCreate
        val startUptimeMillis = SystemClock.uptimeMillis()
        val startMetrics = AppStartMetrics.getInstance()
        val onCreateSpan: TimeSpan = startMetrics.applicationOnCreateTimeSpan
        // The start is written only while it is still 0, so a repeated onCreate keeps the first
        // recorded value.
        if (onCreateSpan.startUptimeMs == 0L) {
            onCreateSpan.setStartedAt(startUptimeMillis)
            startMetrics.registerLifecycleCallbacks(this)
        }

        // componentInjected makes the injector lookup and AppFactory creation run once per
        // instance, and both finish before super.onCreate().
        if (!componentInjected) {
            componentInjected = true
            // Resolves the generated injector; the injection itself leaves no further work here
            componentManager.generatedComponent() as AppInjector as SingletonComponentImpl
            appFactory = AppFactory()
        }

        super.onCreate()

        // App start metrics: mark the end of Application.onCreate
        val endUptimeMillis = SystemClock.uptimeMillis()
        val endMetrics = AppStartMetrics.getInstance()
        // Same once-only rule for the end: description and stop are written only while it has not stopped.
        if (endMetrics.applicationOnCreateTimeSpan.hasNotStopped()) {
            val description = App::class.java.name + ".onCreate"
            val span: TimeSpan = endMetrics.applicationOnCreateTimeSpan
            span.description = description
            span.setStoppedAt(endUptimeMillis)
        }
    }
}
