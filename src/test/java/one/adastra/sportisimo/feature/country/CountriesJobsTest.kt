/*
 * Walks the country screens of MainActivity against BackendStub under the cs locale. It covers the
 * selection fragment's picker dialog, the stored choice, and the about screen shown for a country
 * without sm_psi. The helpers chain together: launch waits for the first screen, screen waits
 * until the selection fragment has a title, rows opens the CountriesDialog and waits for its rows,
 * and take picks a row, confirms it and waits to leave the list. Clicks and loads finish
 * asynchronously, so every step polls the main looper through idleUntil.
 */
package one.adastra.sportisimo.feature.country

import android.content.Intent
import android.widget.CheckedTextView
import android.widget.ImageButton
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.countries.ui.domainTldOrEmpty
import app.country.CountryInfo
import app.country.CountryRepository
import app.main.AppComponent
import backend.BackendStub
import generated.ComponentHolder
import kotlinx.coroutines.runBlocking
import one.adastra.sportisimo.MainActivity
import one.adastra.sportisimo.R
import one.adastra.sportisimo.StartApp.Companion.current
import one.adastra.sportisimo.StartApp.Companion.idleUntil
import one.adastra.sportisimo.StartApp.Companion.waitForFirstScreen
import one.adastra.sportisimo.feature.onboarding.OnboardingFragment
import one.adastra.sportisimo.shared.model.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The country list, the country choice and the about screen through the app's own component, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "cs")
class CountriesJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val component get() = (app as ComponentHolder).generatedComponent() as AppComponent
    private val repository get() = component.countryRepositoryProvider.get() as CountryRepository

    @Before
    fun backend() = BackendStub.start()

    /**
     * Blocks until the first screen settles, then returns the activity.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { waitForFirstScreen(it) }

    private fun nav(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_graph_fragment) as NavHostFragment).navController

    private fun screen(activity: MainActivity) =
        (current(activity) as CountrySelectionFragment)
            .also { f -> assertTrue(idleUntil { f.binding!!.title.text.isNotEmpty() }) }

    /** Opens the list dialog and waits for its rows. */
    private fun rows(screen: CountrySelectionFragment): List<CheckedTextView> {
        // Clicking the container opens the CountriesDialog as a child fragment of the screen.
        screen.binding!!.container.performClick()
        var list: RecyclerView? = null
        // Re-reads the dialog and its list on each pass, since neither exists right after the
        // click. The wait ends once the list has laid out rows.
        idleUntil { list = (screen.childFragmentManager.fragments.firstOrNull() as? CountriesDialog)?.view?.findViewById(R.id.recycler_view); (list?.childCount ?: 0) > 0 }
        // childCount counts only the rows that are laid out.
        return (0 until list!!.childCount).map { list!!.getChildAt(it) as CheckedTextView }
    }

    /** Picks [row] in the dialog and takes the country. */
    private fun take(activity: MainActivity, row: Int) {
        val screen = screen(activity)
        val picked = rows(screen)[row]
        picked.performClick()
        // A pick is complete when the title shows the picked name and the dialog has left the
        // child fragment manager.
        idleUntil { screen.binding!!.title.text == picked.text && screen.childFragmentManager.fragments.isEmpty() }
        screen.binding!!.actionButton.performClick()
        // The action button navigates away from the list; the destination depends on the country.
        idleUntil { nav(activity).currentDestination?.id != R.id.country_list }
    }

    @Test
    fun job3_listsTheDeviceLanguagesCountriesFirstSelectedAndStoresThem() {
        val rows = rows(screen(launch()))
        // Under cs, the first row is the one checked, and the order matches the stored id order
        // checked below.
        assertEquals(listOf("Česko", "Slovensko", "Maďarsko"), rows.map { it.text.toString() })
        assertEquals(listOf(true, false, false), rows.map { it.isChecked })
        // Reads the table directly, so the test proves the list was written to the database and
        // not only shown.
        val stored = (component.appDatabaseProvider.get() as AppDatabase).openHelper.readableDatabase
            .query("SELECT name FROM countries ORDER BY id").use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(listOf("Česko", "Slovensko", "Maďarsko"), stored)
    }

    /**
     * Method qualifiers replace the class's cs. Under de, the repository yields no countries.
     */
    @Test
    @Config(qualifiers = "de")
    fun job3_emptyBackendGivesEmptyList() = assertTrue(runBlocking { repository.loadCountries() }.isEmpty())

    /**
     * Under fr the repository still returns an empty list without throwing, and the app opens on
     * the country list.
     */
    @Test
    @Config(qualifiers = "fr")
    fun job3_failingBackendGivesEmptyListNotACrash() {
        assertTrue(runBlocking { repository.loadCountries() }.isEmpty())
        val activity = launch()
        assertEquals(R.id.country_list, nav(activity).currentDestination?.id)
    }

    @Test
    fun job4_pickedCountryIsStoredAndOpensTheWebScreenAtItsFullUrl() {
        val activity = launch()
        // Row 1 is the second country. After confirming it, the web screen opens at its full URL.
        take(activity, 1)
        assertEquals(R.id.web_view, nav(activity).currentDestination?.id)
        assertEquals("https://www.sportisimo.sk/?sm_psi=app", nav(activity).currentBackStackEntry?.arguments?.getString("url"))
        assertEquals("Slovensko", runBlocking { repository.loadCountry() }?.name)
        // A second launch in the same test finds the stored choice and skips the list.
        val again = launch()
        assertEquals(R.id.web_view, nav(again).currentDestination?.id)
        assertEquals("https://www.sportisimo.sk/?sm_psi=app", nav(again).currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun job4_job5_countryWithoutSmPsiOpensTheAboutScreenWhoseButtonsOpenItsUrls() {
        val activity = launch()
        // Row 2's country leads to the onboarding screen instead of the web screen.
        take(activity, 2)
        assertEquals(R.id.fragment_onboarding, nav(activity).currentDestination?.id)
        val about = current(activity) as OnboardingFragment
        // The buttons read countryInfo, so clicks wait until the view model has it.
        idleUntil { about.viewModel.countryInfo != null }
        val opened = listOf(about.binding!!.firstButton, about.binding!!.secondButton, about.binding!!.thirdButton).map { button ->
            button.performClick()
            // Each click starts an ACTION_VIEW activity. nextStartedActivity consumes it, so each
            // button's intent is read on its own.
            idleUntil { shadowOf(app).peekNextStartedActivity() != null }
            shadowOf(app).nextStartedActivity
        }
        assertEquals(listOf("https://www.sportisimo.hu/", "https://www.sportisimo.hu/belepes", "https://www.sportisimo.hu/regisztracio"),
            opened.map { it.also { i -> assertEquals(Intent.ACTION_VIEW, i.action) }.dataString })
        // With all three countryInfo fields null, a click starts nothing. The 500 ms of looper
        // runs give a late start time to appear before the check.
        about.viewModel.countryInfo = CountryInfo(null, null, null)
        about.binding!!.firstButton.performClick()
        idleUntil(500) { false }
        assertNull(shadowOf(app).nextStartedActivity)
        (0 until about.binding!!.toolbar.childCount).map(about.binding!!.toolbar::getChildAt).filterIsInstance<ImageButton>().first().performClick()
        // The first ImageButton in the toolbar, clicked just above, leads back to the country
        // list.
        assertTrue(idleUntil { nav(activity).currentDestination?.id == R.id.country_list })
    }

    @Test
    fun domainKeyIsTheTopLevelDomainOfTheUrlsHost() {
        // The result is the last label of the URL's host. Null input, or text that is not a URL,
        // gives an empty string.
        assertEquals("cz", "https://www.sportisimo.cz/?sm_psi=app".domainTldOrEmpty())
        assertEquals("", null.domainTldOrEmpty())
        assertEquals("", "not a url".domainTldOrEmpty())
    }
}
