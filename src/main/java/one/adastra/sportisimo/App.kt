package one.adastra.sportisimo

import android.app.Application
import android.os.SystemClock
import components.ComponentManager
import factory.AppFactory
import generated.ComponentHolder
import host.AppHost
import io.sentry.android.core.performance.f_2
import io.sentry.android.core.performance.g_2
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
        val startMetrics = f_2.b()
        val onCreateSpan: g_2 = startMetrics.v
        // The start is written only while t is still 0, so a repeated onCreate keeps the first
        // recorded value.
        if (onCreateSpan.t == 0L) {
            onCreateSpan.c(startUptimeMillis)
            startMetrics.e(this)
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
        val endMetrics = f_2.b()
        // Same once-only rule for the end: r and u are written only while u is still 0.
        if (endMetrics.v.u == 0L) {
            val description = App::class.java.name + ".onCreate"
            val span: g_2 = endMetrics.v
            span.r = description
            span.u = endUptimeMillis
        }
    }
}
