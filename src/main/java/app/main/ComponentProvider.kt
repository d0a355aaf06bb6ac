/*
 * Builds each object of the app's dependency graph on request, picking the recipe by the index the
 * provider was created with. Recipes that need other objects fetch them through the component's
 * own providers, so one get call can trigger others. The Room DAOs pull their database, the
 * repositories pull the API, mappers and DAOs, and the API pulls the HTTP client and Moshi. get
 * keeps no state of its own, so every call runs the chosen recipe again. Whether results are
 * reused depends on how the component wraps these providers.
 */
package app.main

import com.squareup.moshi.Moshi

import android.os.Build

import androidx.room.Room

import dagger.internal.Preconditions
import dagger.internal.Provider

import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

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
import one.adastra.sportisimo.R
import parsing.JsonConverter
import parsing.JsonMapper
import app.repository.WebRepository
import okhttp3.ConnectionSpec
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.moshi.MoshiConverterFactory
import settings.SettingsManager
import store.LocalCountryStore
import tracking.EventTracker
import one.adastra.sportisimo.feature.push.service.EnabledDorsalinService
import one.adastra.sportisimo.shared.model.AppDatabase
import one.adastra.sportisimo.shared.model.AppStatusDatabase
import one.adastra.sportisimo.shared.model.InMemoryDatabase

/**
 * Provider that builds the dependency of [AppComponent] selected by [index].
 */
public class ComponentProvider(
  public val component: AppComponent,
  public val index: Int,
) : Provider<Any> {
  /**
   * Indexes 0 to 26 each select one dependency; any other index throws AssertionError.
   * Index 27 (added) builds the web screen's repository.
   */
  override fun get(): Any {
    // Every branch returns Any and callers cast the result, so the index a provider is created
    // with must match the type the component expects from that slot; a mismatch surfaces as
    // ClassCastException at the caller.
    return when (index) {
      0 -> {
        val context = component.contextModule.context
        val instance = DownloadCoordinator(context)
        // The dispatchers are set as a property after the constructor returns, not passed into it.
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
        val converterFactories = ArrayList<Any?>()
        val callAdapterFactories = ArrayList<Any?>()
        val baseUrl = context.getString(R.string.sportisimo_api_url)
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        // toHttpUrl throws IllegalArgumentException for a malformed URL, before the trailing-slash
        // check below runs.
        val url = baseUrl.toHttpUrl()
        val pathSegments = url.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
          throw IllegalArgumentException("baseUrl must end in /: $url")
        }
        converterFactories.add(MoshiConverterFactory.create(moshi))
        val executor = RetrofitPlatform.callbackExecutor
        val builtIns = RetrofitPlatform.builtInFactories
        val adapterFactories = ArrayList<Any?>(callAdapterFactories)
        val defaultAdapterFactories = builtIns.createDefaultCallAdapterFactories(executor)
        adapterFactories.addAll(defaultAdapterFactories)
        val defaultConverterFactories = builtIns.createDefaultConverterFactories()
        // The capacity reserves room for the built-in converter plus both lists.
        val allConverters = ArrayList<Any?>(converterFactories.size + 1 + defaultConverterFactories.size)
        // The list order puts the built-in converter ahead of Moshi, and the platform defaults
        // last.
        allConverters.add(BuiltInConverters(0))
        allConverters.addAll(converterFactories)
        allConverters.addAll(defaultConverterFactories)
        // Both factory lists are stored read-only, so any later attempt to add to them through the
        // settings object throws UnsupportedOperationException.
        val unmodifiableConverters = Collections.unmodifiableList(allConverters)
        val unmodifiableAdapters = Collections.unmodifiableList(adapterFactories)
        defaultAdapterFactories.size
        val service = RetrofitSettings(0)
        // A concurrent map, so it tolerates being read and written from several threads at once.
        service.services = ConcurrentHashMap<Any?, Any?>()
        service.client = client
        service.baseUrl = url
        service.converterFactories = unmodifiableConverters
        service.callAdapterFactories = unmodifiableAdapters
        // Proxy.newProxyInstance accepts only interfaces, so a class is rejected here first with a
        // clearer message.
        if (!ApiService::class.java.isInterface) {
          throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // Breadth-first walk over ApiService and every interface it extends. A type parameter
        // anywhere in that hierarchy throws, and when the offender is a parent interface the
        // message also names ApiService.
        val deque = ArrayDeque<Class<*>>(1)
        deque.add(ApiService::class.java)
        while (!deque.isEmpty()) {
          val type = deque.removeFirst()
          if (type.typeParameters.size != 0) {
            val builder = StringBuilder("Type parameters are unsupported on ")
            builder.append(type.name)
            if (type != ApiService::class.java) {
              builder.append(" which is an interface of ")
              builder.append(ApiService::class.java.name)
            }
            throw IllegalArgumentException(builder.toString())
          }
          Collections.addAll(deque, *type.interfaces)
        }
        // The returned proxy routes every ApiService method call to ServiceInvocationHandler with
        // the settings assembled above; no request is sent while building it.
        Proxy.newProxyInstance(
            ApiService::class.java.classLoader,
            arrayOf<Class<*>>(ApiService::class.java),
            ServiceInvocationHandler(service),
        ) as ApiService
      }

      3 -> {
        // Interceptors run in the order added: AppInterceptor(0), then AppInterceptor(1), then
        // logging, so the log shows requests after both app interceptors have changed them.
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(AppInterceptor(0))
        builder.addInterceptor(AppInterceptor(1))
        val logging = HttpLoggingInterceptor()
        // BASIC logs request and response lines only, without headers or bodies.
        logging.level = HttpLoggingInterceptor.Level.BASIC
        builder.addInterceptor(logging)
        // Starts from MODERN_TLS and narrows it to TLS 1.2 alone, so a server offering only other
        // TLS versions fails the handshake.
        val specBuilder = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        specBuilder.tlsVersions(TlsVersion.TLS_1_2)
        val specs = listOf(specBuilder.build())
        // Plain HTTP as well, for the backend stand-in on this machine (string sportisimo_api_url).
        builder.connectionSpecs(specs + ConnectionSpec.CLEARTEXT)
        builder.build()
      }

      4 -> {
        val moshiBuilder = Moshi.Builder()
        // Factories added to the builder are consulted before Moshi's built-in adapters.
        moshiBuilder.add(JsonAdapterFactory.INSTANCE)
        moshiBuilder.build()
      }

      5 -> {
        StoreMapper()
      }

      6 -> {
        val database = component.appDatabaseProvider.get() as AppDatabase
        val dao = database.storeDao()
        // Throws NullPointerException if the database returns a null DAO, instead of handing null
        // to whoever injected it; the other DAO recipes do the same.
        Preconditions.checkNotNullFromProvides(dao)
        dao
      }

      7 -> {
        val context = component.contextModule.context
        val moshi = component.moshiProvider.get() as Moshi
        // The file name "AppDatabase" must stay unchanged, or Room opens a new, empty database
        // file.
        val builder = Room.databaseBuilder(context, AppDatabase::class.java, "AppDatabase")
        // On a schema version change with no matching migration, Room drops and recreates the
        // tables, so data in this database is lost instead of the app crashing.
        builder.fallbackToDestructiveMigration()
        // The type converter needs a Moshi instance, which is why Moshi is fetched from the
        // component before the build.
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
        // API level 33 is the release where posting notifications became a runtime permission, and
        // it is where the two helpers split.
        if (Build.VERSION.SDK_INT >= 33) {
          PermissionNotificationsHelper(context)
        } else {
          LegacyNotificationsHelper(context)
        }
      }

      10 -> {
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.MILLISECONDS
        // Each NetworkTimeouts duration is truncated to whole milliseconds, and OkHttp treats zero
        // as no timeout. A 500-microsecond duration would therefore become 0 and disable that
        // timeout.
        builder.callTimeout(NetworkTimeouts.callTimeout.toMillis(), unit)
        builder.connectTimeout(NetworkTimeouts.connectionTimeout.toMillis(), unit)
        builder.readTimeout(NetworkTimeouts.readTimeout.toMillis(), unit)
        builder.writeTimeout(NetworkTimeouts.writeTimeout.toMillis(), unit)
        // NO_COOKIES neither stores cookies from responses nor sends any, so this client carries
        // no cookie session between calls.
        builder.cookieJar(CookieJar.NO_COOKIES)
        builder.build()
      }

      11 -> {
        JsonConverter(component.moshiProvider.get() as Moshi)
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
        // Mode 0 is Context.MODE_PRIVATE. Renaming the file would start from empty preferences.
        component.contextModule.context.getSharedPreferences("privateSharedPrefs", 0)
      }

      17 -> {
        val database = component.appStatusDatabaseProvider.get() as AppStatusDatabase
        val dao = database.appStatusDao()
        Preconditions.checkNotNullFromProvides(dao)
        dao
      }

      18 -> {
        val builder = Room.databaseBuilder(component.contextModule.context, AppStatusDatabase::class.java, "app_status_database")
        // Same destructive fallback as the main database: a version bump without a migration wipes
        // the saved app status.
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
        // In memory only, so its contents vanish when the process ends, and each run of this
        // recipe creates a separate, empty database.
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
        // Takes no dependencies from the component.
        WebRepository()
      }

      else -> throw AssertionError(index)
    }
  }
}
