package app.main

import com.squareup.moshi.Moshi

import android.os.Build

import androidx.room.Room

import dagger.internal.Preconditions

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor

import adapters.JsonAdapterFactory
import api.ApiService
import beacon.BeaconRepository
import converters.MoshiConverters
import core.AppInterceptor
import core.DispatchersFactory
import core.NetworkTimeouts
import app.country.CountryRepository
import dao.AppStateDao
import dao.AppStatusDao
import dao.BeaconDao
import app.db.CountryDao
import dao.LocationDao
import app.db.StoreDao
import app.download.DownloadCoordinator
import location.geofence.LocationTracker
import mapping.CountryMapper
import mapping.StoreMapper
import notifications.LegacyNotificationsHelper
import notifications.NotificationsHelper
import notifications.PermissionNotificationsHelper
import parser.PayloadParser
import parsing.JsonMapper
import app.repository.WebRepository
import settings.SettingsManager
import store.LocalCountryStore
import tracking.EventTracker
import one.adastra.sportisimo.feature.push.service.EnabledDorsalinService
import one.adastra.sportisimo.shared.model.AppDatabase
import one.adastra.sportisimo.shared.model.AppStatusDatabase
import one.adastra.sportisimo.shared.model.InMemoryDatabase

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Provider that builds the dependency of [AppComponent] selected by [index].
 */
public class ComponentProvider(
  public val component: AppComponent,
  public val index: Int,
) : dagger.internal.Provider<Any> {
  /**
   * Indexes 0 to 27 each select one dependency; any other index throws AssertionError.
   */
  override fun get(): Any {
    return when (index) {
      0 -> {
        val context = component.contextModule.context
        val instance = DownloadCoordinator(context)
        instance.dispatchers = DispatchersFactory.provide(component.dispatchersModule)
        instance
      }

      1 -> {
        val dispatchers = DispatchersFactory.provide(component.dispatchersModule)
        val api = component.apiProvider.get() as ApiService
        val mapper = component.storeMapperProvider.get() as StoreMapper
        val storeDao = component.storeDaoProvider.get() as StoreDao
        LocalCountryStore(dispatchers, api, mapper, storeDao)
      }

      2 -> {
        // Builds the HTTP service and proxies the API interface through it.
        val context = component.contextModule.context
        val client = component.httpClientProvider.get() as OkHttpClient
        val moshi = component.moshiProvider.get() as Moshi
        // The resource string must exist and end in "/"; Retrofit's builder throws otherwise.
        Retrofit.Builder()
            .baseUrl(context.getString(2131820784))
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(ApiService::class.java)
      }

      3 -> {
        val builder = OkHttpClient.Builder()
        // Both app interceptors are added before the logging one.
        builder.addInterceptor(AppInterceptor(0))
        builder.addInterceptor(AppInterceptor(1))
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BASIC
        builder.addInterceptor(logging)
        val specBuilder = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        // The TLS connection spec is limited to TLS 1.2; plain HTTP is kept for the backend
        // stand-in on this machine (string sportisimo_api_url).
        specBuilder.tlsVersions(TlsVersion.TLS_1_2)
        builder.connectionSpecs(listOf(specBuilder.build(), ConnectionSpec.CLEARTEXT))
        builder.build()
      }

      4 -> {
        val moshiBuilder = Moshi.Builder()
        // Added ahead of Moshi's built-in adapters.
        moshiBuilder.add(JsonAdapterFactory)
        moshiBuilder.build()
      }

      5 -> {
        StoreMapper()
      }

      6 -> {
        val database = component.appDatabaseProvider.get() as AppDatabase
        val dao = database.storeDao()
        Preconditions.checkNotNullFromProvides(dao)
        dao
      }

      7 -> {
        val context = component.contextModule.context
        val moshi = component.moshiProvider.get() as Moshi
        // Room stores this under the file name "AppDatabase"; renaming it opens a different, empty
        // database.
        val builder = Room.databaseBuilder(context, AppDatabase::class.java, "AppDatabase")
        builder.fallbackToDestructiveMigration()
        // Moshi-backed converters are registered, so the database depends on the Moshi provider.
        builder.addTypeConverter(MoshiConverters(moshi))
        builder.build()
      }

      8 -> {
        val notificationsHelper = component.notificationsHelperProvider.get() as NotificationsHelper
        val context = component.contextModule.context
        EnabledDorsalinService(notificationsHelper, context)
      }

      9 -> {
        val context = component.contextModule.context
        // Android 13 (API 33) added the runtime notification permission, so newer devices get the
        // permission-aware helper.
        if (Build.VERSION.SDK_INT >= 33) {
          PermissionNotificationsHelper(context)
        } else {
          LegacyNotificationsHelper(context)
        }
      }

      10 -> {
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.MILLISECONDS
        // Each NetworkTimeouts duration is converted to milliseconds before being set.
        builder.callTimeout(NetworkTimeouts.callTimeout.toMillis(), unit)
        builder.connectTimeout(NetworkTimeouts.connectionTimeout.toMillis(), unit)
        builder.readTimeout(NetworkTimeouts.readTimeout.toMillis(), unit)
        builder.writeTimeout(NetworkTimeouts.writeTimeout.toMillis(), unit)
        builder.build()
      }

      11 -> {
        PayloadParser(component.moshiProvider.get() as Moshi)
      }

      12 -> {
        val dispatchers = DispatchersFactory.provide(component.dispatchersModule)
        val api = component.apiProvider.get() as ApiService
        val mapper = component.countryMapperProvider.get() as CountryMapper
        val countryDao = component.countryDaoProvider.get() as CountryDao
        CountryRepository(dispatchers, api, mapper, countryDao)
      }

      13 -> {
        CountryMapper()
      }

      14 -> {
        val database = component.appDatabaseProvider.get() as AppDatabase
        val dao = database.countryDao()
        Preconditions.checkNotNullFromProvides(dao)
        dao
      }

      15 -> {
        val sharedPreferences = component.sharedPreferencesProvider.get() as android.content.SharedPreferences
        val appStatusDao = component.appStatusDaoProvider.get() as AppStatusDao
        val appStateDao = component.appStateDaoProvider.get() as AppStateDao
        SettingsManager(sharedPreferences, appStatusDao, appStateDao)
      }

      16 -> {
        // Mode 0 is MODE_PRIVATE; the file name must stay the same or stored settings are not
        // found.
        component.contextModule.context.getSharedPreferences("privateSharedPrefs", 0)
      }

      17 -> {
        val database = component.appStatusDatabaseProvider.get() as AppStatusDatabase
        val dao = database.appStatusDao()
        Preconditions.checkNotNullFromProvides(dao)
        dao
      }

      18 -> {
        // Kept in its own file, separate from AppDatabase.
        val builder = Room.databaseBuilder(component.contextModule.context, AppStatusDatabase::class.java, "app_status_database")
        builder.fallbackToDestructiveMigration()
        builder.build()
      }

      19 -> {
        val database = component.inMemoryDatabaseProvider.get() as InMemoryDatabase
        val dao = database.appStateDao()
        Preconditions.checkNotNullFromProvides(dao)
        dao
      }

      20 -> {
        val context = component.contextModule.context
        // The name is null, so no database file is named and the data lasts only as long as the
        // process.
        Room.inMemoryDatabaseBuilder(context, InMemoryDatabase::class.java).build()
      }

      21 -> {
        EventTracker()
      }

      22 -> {
        val context = component.contextModule.context
        val dispatchers = DispatchersFactory.provide(component.dispatchersModule)
        LocationTracker(context, dispatchers, component.locationDaoProvider.get() as LocationDao)
      }

      23 -> {
        val database = component.appDatabaseProvider.get() as AppDatabase
        val dao = database.locationDao()
        Preconditions.checkNotNullFromProvides(dao)
        dao
      }

      24 -> {
        BeaconRepository(component.beaconDaoProvider.get() as BeaconDao)
      }

      25 -> {
        val database = component.appDatabaseProvider.get() as AppDatabase
        val dao = database.beaconDao()
        Preconditions.checkNotNullFromProvides(dao)
        dao
      }

      26 -> {
        JsonMapper(component.moshiProvider.get() as Moshi)
      }

      27 -> {
        WebRepository()
      }

      else -> throw AssertionError(index)
    }
  }
}
