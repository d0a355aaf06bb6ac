/*
 * Exercises the app's storage and the geofence receiver through the generated AppComponent.
 * Country rows go in and come back through the DAO's queries, and app status and action data
 * persist through SettingsManager. Geofence intents are fed to GeofenceBroadcastReceiver. A Timber
 * tree planted for each test records every log message, so work the receiver hands off can be
 * awaited by the line it logs. Geofence intents are built by hand with the extras
 * GeofencingEvent.fromIntent reads.
 */
package one.adastra.sportisimo.data

import android.content.Context
import android.content.Intent
import android.location.Location
import org.robolectric.RuntimeEnvironment
import app.db.CountryDao
import app.db.entity.ActionDataEntity
import app.main.AppComponent
import app.main.ContextModule
import backend.BackendStub
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import entities.CountryEntity
import generated.ComponentHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import one.adastra.sportisimo.feature.country.data.UrlData
import one.adastra.sportisimo.feature.geofence.GeofenceBroadcastReceiver
import one.adastra.sportisimo.feature.geofence.data.GpsData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager
import store.LocalCountryStore
import sync.loadCountry
import sync.loadSession
import sync.saveAll
import sync.updateCountryById
import timber.log.Timber
import java.util.Collections

/** The app's storage and the geofence transitions, through the app's component. */
@RunWith(RobolectricTestRunner::class)
class DataJobsTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private val component get() = (context as ComponentHolder).generatedComponent() as AppComponent
    /**
     * Synchronized because log calls may arrive from background threads while awaitLog reads the
     * list on the test thread.
     */
    private val logs: MutableList<String> = Collections.synchronizedList(ArrayList())

    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs += message }
    }

    @Before
    fun plant() = Timber.plant(tree)

    /**
     * Timber's forest is process-wide, so uprooting keeps this tree from collecting other tests'
     * messages.
     */
    @After
    fun uproot() = Timber.uproot(tree)

    @Test
    fun countriesSavedThroughCountryDaoComeBackThroughCountryAndSessionQueries() = runBlocking {
        val dao = component.countryDaoProvider.get() as CountryDao
        // Only cz has urlData. Both rows are saved, and neither is chosen yet.
        val cz = CountryEntity(1, 1, "cz", "Česko", UrlData("https://www.sportisimo.cz/?sm_psi=1", null, "https://www.sportisimo.cz/"), null, null)
        dao.saveAll(listOf(cz, CountryEntity(2, 2, "sk", "Slovensko", null, null, null)))
        // Saving countries does not choose one: loadCountry stays null until updateCountryById
        // marks a country.
        assertNull(dao.loadCountry())
        dao.updateCountryById(1)
        assertEquals(cz, dao.loadCountry())
        // The session row follows the chosen id, and its smPsi is null right after the choice.
        assertEquals(1, dao.loadSession()!!.id)
        assertNull(dao.loadSession()!!.smPsi)
    }

    @Test
    fun appStatusSavedBySettingsManagerIsReadBackByANewComponent() = runBlocking {
        val settings = component.settingsManagerProvider.get() as SettingsManager
        // Fresh storage starts disabled.
        assertFalse(settings.loadAppStatus().enabled)
        settings.saveVisibility(settings.loadAppStatus().copy(enabled = true, target = "https://www.sportisimo.cz/"))
        // A second AppComponent built from the same context must read the saved values, so they
        // outlive the first component's objects.
        val again = AppComponent(ContextModule(context)).settingsManagerProvider.get() as SettingsManager
        assertTrue(again.loadAppStatus().enabled)
        assertEquals("https://www.sportisimo.cz/", again.loadAppStatus().target)
    }

    @Test
    fun actionDataRoundTripsThroughTheInMemoryDatabase() = runBlocking {
        val settings = component.settingsManagerProvider.get() as SettingsManager
        settings.saveActionData(ActionDataEntity("""{"id":7}""", "https://www.sportisimo.cz/"))
        // The saved entity shows up both on the app status and in the first emission of
        // actionDataStore.
        val kept = settings.loadAppStatus().actionData!!
        assertEquals("""{"id":7}""" to "https://www.sportisimo.cz/", kept.actionData to kept.url)
        assertEquals(listOf(kept), settings.actionDataStore.first())
        // Saving the status with actionData null removes the stored row, so the store then emits
        // an empty list.
        settings.saveVisibility(settings.loadAppStatus().copy(actionData = null))
        assertEquals(emptyList<ActionDataEntity>(), settings.actionDataStore.first())
    }

    @Test
    fun dwellAtAStoreGeofenceFindsTheStoreWithItsGpsDataFromTheBackend() {
        // The store lookup needs the backend; the enter and error cases do not start it.
        BackendStub.start()
        // onReceive hands the work off, so the result is awaited through its log line. 4 is
        // GEOFENCE_TRANSITION_DWELL's value, and 101 is the geofence's request id.
        GeofenceBroadcastReceiver().onReceive(context, geofenceIntent(Geofence.GEOFENCE_TRANSITION_DWELL))
        awaitLog("onGeofenceTransition: transition 4 at store 101 Sportisimo Praha Chodov")
        val store = component.localCountryStoreProvider.get() as LocalCountryStore
        // Calling onGeofenceTransition directly returns the matched stores. For request id 101
        // exactly one comes back, carrying the GPS data the backend holds for it.
        val event = GeofencingEvent.fromIntent(geofenceIntent(Geofence.GEOFENCE_TRANSITION_EXIT))
        val found = runBlocking { store.onGeofenceTransition(event, context, Geofence.GEOFENCE_TRANSITION_EXIT) }
        assertEquals(listOf(GpsData("50.0316N", "14.4906E")), found.map { it.gpsData })
    }

    @Test
    fun enterIsOnlyLoggedAndAnErrorCodeStops() {
        // An enter transition is only logged as ignored.
        GeofenceBroadcastReceiver().onReceive(context, geofenceIntent(Geofence.GEOFENCE_TRANSITION_ENTER))
        // The error code extra makes the event an error, which is logged by name. The filtered
        // list must hold exactly these two onReceive lines, in this order.
        GeofenceBroadcastReceiver().onReceive(context, geofenceIntent(Geofence.GEOFENCE_TRANSITION_EXIT).putExtra("gms_error_code", 1000))
        assertEquals(listOf("onReceive: transition that we dont care about: 1", "onReceive: errorMessage: GEOFENCE_NOT_AVAILABLE"), logs.filter { it.startsWith("onReceive") })
    }

    private fun geofenceIntent(transition: Int): Intent {
        // Geofence.Builder needs a region, expiry and transition types to build. The request id is
        // what the log and the lookup report as the store number.
        val geofence = Geofence.Builder().setRequestId("101").setCircularRegion(50.0316, 14.4906, 150f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).setLoiteringDelay(1000).build()
        // These are the extra keys GeofencingEvent.fromIntent reads: the transition, the
        // serialized geofence list and the triggering location.
        return Intent()
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(SafeParcelableSerializer.serializeToBytes(geofence as SafeParcelable)))
            .putExtra("com.google.android.location.intent.extra.triggering_location", Location("gps"))
    }

    private fun awaitLog(message: String) {
        // Polls every 50 ms for up to 10 s. On failure, the assertion message lists every message
        // seen.
        val end = System.currentTimeMillis() + 10_000
        while (message !in logs && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue("$message in $logs", message in logs)
    }
}
