/*
 * A hand-built dependency graph. Each binding has a provider made by DoubleCheck around a
 * ComponentProvider given the binding's index, so it is created on first get and then reused. The
 * inject methods cast the platform component to its concrete class and set its fields from those
 * providers, with dispatchers taken from dispatchersModule through DispatchersFactory on each
 * call. The extension property at the end maps the name dispatchers onto the coordinator's
 * dispatchersProvider.
 */
package app.main

import android.app.Application
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import app.download.DownloadCoordinator
import core.DispatchersFactory
import core.DispatchersModule
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import main.AppInjector
import notifications.NotificationsHelper
import one.adastra.sportisimo.feature.downloader.receiver.DownloadReceiver
import one.adastra.sportisimo.feature.geofence.GeofenceBroadcastReceiver
import one.adastra.sportisimo.feature.push.service.MessagingService
import app.push.handler.DorsalinService
import parser.PayloadParser
import repository.PushRepository
import store.LocalCountryStore
import support.ViewModelComponentBuilder

/** The application context the component's bindings use. */
class ContextModule(val context: Context)

/**
 * The app's singleton component: one scoped provider per binding, each built by [ComponentProvider]
 * with the binding's index.
 */
class AppComponent(val contextModule: ContextModule) : AppInjector, ViewModelComponentBuilder {
  val dispatchersModule = DispatchersModule()

  /**
   * Each index names a binding by number; the casts below assume index 0 yields a
   * DownloadCoordinator, 1 a LocalCountryStore, 8 a DorsalinService, 9 a NotificationsHelper, 11 a
   * PayloadParser and 15 a PushRepository.
   */
  val downloadCoordinatorProvider = provider(0)
  val localCountryStoreProvider = provider(1)
  val apiProvider = provider(2)
  val httpClientProvider = provider(3)
  val moshiProvider = provider(4)
  val storeMapperProvider = provider(5)
  val storeDaoProvider = provider(6)
  val appDatabaseProvider = provider(7)
  val dorsalinServiceProvider = provider(8)
  val notificationsHelperProvider = provider(9)
  val timeoutHttpClientProvider = provider(10)
  val payloadParserProvider = provider(11)
  val countryRepositoryProvider = provider(12)
  val countryMapperProvider = provider(13)
  val countryDaoProvider = provider(14)
  val settingsManagerProvider = provider(15)
  val sharedPreferencesProvider = provider(16)
  val appStatusDaoProvider = provider(17)
  val appStatusDatabaseProvider = provider(18)
  val appStateDaoProvider = provider(19)
  val inMemoryDatabaseProvider = provider(20)
  val eventTrackerProvider = provider(21)
  val locationTrackerProvider = provider(22)
  val locationDaoProvider = provider(23)
  val beaconRepositoryProvider = provider(24)
  val beaconDaoProvider = provider(25)
  val jsonMapperProvider = provider(26)
  val webRepositoryProvider = provider(27)

  /**
   * DoubleCheck caches the first get, so each binding is built once per component and then shared.
   */
  private fun provider(index: Int): Provider<Any> = DoubleCheck.provider(ComponentProvider(this, index))

  /** App has no injected fields. */
  override fun injectApp(app: Application) {}

  /**
   * Throws ClassCastException if the receiver is not a DownloadReceiver, or if index 0 yields
   * another type.
   */
  override fun injectDownloadReceiver(receiver: BroadcastReceiver) {
    (receiver as DownloadReceiver).repository = downloadCoordinatorProvider.get() as DownloadCoordinator
  }

  override fun injectGeofenceBroadcastReceiver(receiver: BroadcastReceiver) {
    val geofenceReceiver = receiver as GeofenceBroadcastReceiver
    geofenceReceiver.repository = localCountryStoreProvider.get() as LocalCountryStore
    // Dispatchers come from the module through the factory rather than from one of the scoped
    // providers above.
    geofenceReceiver.dispatchersProvider = DispatchersFactory.provide(dispatchersModule)
  }

  override fun injectMessagingService(service: Service) {
    val messagingService = service as MessagingService
    // The push repository is read from settingsManagerProvider at index 15, so that binding must
    // produce a PushRepository.
    messagingService.pushRepository = settingsManagerProvider.get() as PushRepository
    messagingService.dispatchers = DispatchersFactory.provide(dispatchersModule)
    messagingService.notificationsHelper = notificationsHelperProvider.get() as NotificationsHelper
    messagingService.payloadParser = payloadParserProvider.get() as PayloadParser
    messagingService.dorsalinService = dorsalinServiceProvider.get() as DorsalinService
  }
}

/** The coordinator's dispatchers under the name the component sets them. */
internal var DownloadCoordinator.dispatchers: core.AppDispatchers
  get() = dispatchersProvider
  set(value) {
    // The setter writes straight through, so setting dispatchers is the same as setting
    // dispatchersProvider.
    dispatchersProvider = value
  }
