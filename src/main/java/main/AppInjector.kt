/*
 * Field-injection entry points, one for each Android class that the framework instantiates itself
 * and that cannot receive constructor dependencies.
 */
package main

import android.app.Application
import android.app.Service
import android.content.BroadcastReceiver

/** Injector of the app-level Android classes; the singleton component implements it. */
interface AppInjector {
    fun injectApp(app: Application)
    fun injectDownloadReceiver(receiver: BroadcastReceiver)
    fun injectGeofenceBroadcastReceiver(receiver: BroadcastReceiver)
    fun injectMessagingService(service: Service)
}
