/*
 * Drives MainActivity under Robolectric through the app's generated AppComponent. The tests check
 * where the first screen lands, how redirect links and notification deep links are routed, and
 * what the startup initializers leave behind. Each test first runs StartApp.startHost in the
 * @Before, so BackendStub answers and androidx.startup's initializers have run before any activity
 * is built. Tests that need a chosen country call storeFirstCountry, then launch, which blocks
 * until the first screen settles. They read the outcome from the NavController's current
 * back-stack entry and its "url" argument.
 */
package one.adastra.sportisimo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.fragment.NavHostFragment
import app.country.CountryRepository
import app.logging.LogTree
import app.main.AppComponent
import com.google.firebase.FirebaseApp
import generated.ComponentHolder
import kotlinx.coroutines.runBlocking
import one.adastra.sportisimo.StartApp.Companion.idleUntil
import one.adastra.sportisimo.StartApp.Companion.waitForFirstScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import settings.SettingsManager
import timber.log.Timber

/** Launch, redirect links, notification taps and the startup initializers: the app started as Android starts it, through its own component. */
@RunWith(RobolectricTestRunner::class)
class MainActivityJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the component is looked up through the application each time it is used.
     */
    private val component get() = (app as ComponentHolder).generatedComponent() as AppComponent

    @Before
    fun host() = StartApp.startHost()

    /** Stores the backend's first country as the session's country, as the country screen does. */
    private fun storeFirstCountry(): String = runBlocking {
        // first() throws if the backend sends no countries, and the !! chain throws if the chosen
        // country has no urlData.fullUrl. Every caller therefore needs a backend answer whose
        // first country carries a full URL.
        val repository = component.countryRepositoryProvider.get() as CountryRepository
        repository.updateCountryById(repository.loadCountries().first().id)
        repository.loadCountry()!!.urlData!!.fullUrl!!
    }

    private fun launch(intent: Intent? = null): MainActivity {
        // setup() takes the activity through create, start and resume. A null intent lets
        // Robolectric build its own launch intent.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Blocks until the first screen or a dialog is up, so the assertions after launch see the
        // settled destination.
        waitForFirstScreen(activity)
        return activity
    }

    private fun nav(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_graph_fragment) as NavHostFragment).navController

    @Test
    fun job1_freshDataShowsCountryList() {
        // Nothing is stored before this launch, so the start falls through to the country list.
        assertEquals(R.id.country_list, nav(launch()).currentDestination?.id)
    }

    @Test
    fun job1_storedCountryOpensWebScreenAtItsUrl() {
        // Storing a country before launch makes the start skip the list and open the web screen at
        // that country's full URL.
        val url = storeFirstCountry()
        val entry = nav(launch()).currentBackStackEntry!!
        assertEquals(R.id.web_view, entry.destination.id)
        assertEquals(url, entry.arguments?.getString("url"))
    }

    @Test
    fun job1_visibilityIsStoredWhileStartedAndCleared() {
        val settings = component.settingsManagerProvider.get() as SettingsManager
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The status is saved asynchronously, so each check polls through idleUntil. Asserting its
        // result turns a timeout into a failure. enabled becomes true once the activity is started
        // and false again after pause and stop.
        assertTrue(idleUntil { runBlocking { settings.loadAppStatus().enabled } })
        controller.pause().stop()
        assertTrue(idleUntil { runBlocking { !settings.loadAppStatus().enabled } })
    }

    @Test
    fun job2_redirectOnTheCountrysSiteOpensAtOnce() {
        val url = storeFirstCountry()
        // Keeps the country URL's scheme and host but replaces the path with /boty and drops any
        // query. The redirect therefore stays on the country's own host.
        val redirect = Uri.parse(url).buildUpon().path("/boty").clearQuery().build().toString()
        // The target travels encoded in the redirect query parameter of a VIEW link.
        val data = Uri.parse("https://link.example/open?redirect=" + Uri.encode(redirect))
        val entry = nav(launch(Intent(Intent.ACTION_VIEW, data))).currentBackStackEntry!!
        assertEquals(R.id.web_view, entry.destination.id)
        assertEquals(redirect, entry.arguments?.getString("url"))
    }

    @Test
    fun job2_redirectElsewhereAsksFirst() {
        storeFirstCountry()
        val redirect = "https://www.example.org/page"
        val data = Uri.parse("https://link.example/open?redirect=" + Uri.encode(redirect))
        val activity = launch(Intent(Intent.ACTION_VIEW, data))
        // A redirect to another host raises a confirmation AlertDialog instead of navigating. The
        // cast fails if no dialog was shown.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Navigation follows the positive click asynchronously. This wait's result is not
        // asserted, so a timeout surfaces in the assertions below.
        idleUntil { nav(activity).currentBackStackEntry?.arguments?.getString("url") == redirect }
        assertEquals(R.id.web_view, nav(activity).currentDestination?.id)
        assertEquals(redirect, nav(activity).currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun job2_declinedRedirectOpensTheCountrysUrl() {
        val url = storeFirstCountry()
        val data = Uri.parse("https://link.example/open?redirect=" + Uri.encode("https://www.example.org/page"))
        val activity = launch(Intent(Intent.ACTION_VIEW, data))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { nav(activity).currentDestination?.id == R.id.web_view }
        assertEquals(url, nav(activity).currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun job2_redirectThatIsNoUrlCountsAsAbsent() {
        val url = storeFirstCountry()
        // The parameter decodes to text containing a space, which is not taken as a URL, so the
        // link behaves as if it had no redirect.
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/open?redirect=no%20url")))
        // A null latest dialog means no prompt was created during this launch.
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals(url, nav(activity).currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun job11_notificationDeepLinkSubmitsIdAndOpensWebScreen() {
        storeFirstCountry()
        val args = Bundle().apply {
            putString("url", "https://www.sportisimo.cz/akce")
            putString("actionData", "{\"id\":\"a1\"}")
            putInt("notification_id_extras", 42)
        }
        // Takes the first intent of the deep-link task stack. It carries the graph's destination
        // ids and the argument bundle, so the activity receives what a tapped notification would
        // send.
        val intent = NavDeepLinkBuilder(app).setComponentName(MainActivity::class.java)
            .setGraph(R.navigation.nav_graph).setDestination(R.id.web_view).setArguments(args)
            .createTaskStackBuilder().intents[0]
        val activity = launch(intent)
        idleUntil { nav(activity).currentBackStackEntry?.arguments?.getString("url") == "https://www.sportisimo.cz/akce" }
        val entry = nav(activity).currentBackStackEntry!!
        assertEquals(R.id.web_view, entry.destination.id)
        assertEquals("{\"id\":\"a1\"}", entry.arguments?.getString("actionData"))
        // The notification id from the arguments must be the one value in submittedValues' replay
        // cache.
        assertEquals(listOf(42), (component.settingsManagerProvider.get() as SettingsManager).submittedValues.replayCache)
    }

    @Test
    fun job14_initializersPlantLogTreeAndStartFirebase() {
        // Both come from the startup provider set up in @Before, which runs the app's
        // initializers.
        assertTrue(Timber.forest().any { it is LogTree })
        assertNotNull(FirebaseApp.getInstance())
    }
}
