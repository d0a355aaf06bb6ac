/*
 * Robolectric tests that decode and encode the app's JSON models with a plain Moshi. They also
 * check that the download coordinator's scope runs on the app's IO dispatcher. Each test builds
 * its input inline and asserts the decoded fields, the defaults and the round trips.
 */
package one.adastra.sportisimo

import app.dispatch.IoDispatcher
import app.download.DownloadCoordinator
import app.main.AppComponent
import app.main.ContextModule
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import one.adastra.sportisimo.feature.country.data.CountryData
import one.adastra.sportisimo.feature.country.data.CountryResponseItem
import one.adastra.sportisimo.feature.geofence.data.Store
import one.adastra.sportisimo.feature.geofence.data.StoreData
import one.adastra.sportisimo.feature.push.data.model.dto.ActionData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.coroutines.ContinuationInterceptor

/** Rules of the mended library copies and JSON adapters that the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryCopiesTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun countriesPayloadDecodesAndACountryWithoutIdFails() {
        val type = Types.newParameterizedType(List::class.java, CountryResponseItem::class.java)
        // The unknown "extra" key is in the payload so that decoding shows unknown keys are
        // skipped rather than failing.
        val json = """[{"appsCountriesData":[{"countryData":{"id":1,"code":"CZ","name":"Česko"},
            "urlData":{"url":"https://www.example.cz/"},"extra":{"a":[1]}}],"backgroundsData":null}]"""
        val item = moshi.adapter<List<CountryResponseItem>>(type).fromJson(json)!!.single()
        val country = item.appsCountriesData!!.single()
        assertEquals("CZ", country.countryData!!.code)
        assertEquals("https://www.example.cz/", country.urlData!!.url)
        // uniqueId is absent from the JSON and reads as 0.
        assertEquals(0L, country.uniqueId)
        assertNull(item.backgroundsData)
        // A country object without its id must throw JsonDataException, so id is required.
        assertThrows(JsonDataException::class.java) { moshi.adapter(CountryData::class.java).fromJson("""{"code":"SK"}""") }
    }

    @Test
    fun pushActionDataTakesDefaultsAndRoundTrips() {
        val adapter = moshi.adapter(ActionData::class.java)
        val data = adapter.fromJson("""{"urlData":{"url":"https://www.example.cz/a","paramsData":[{"name":"x","value":"1"}]},
            "triggersData":[{"event":"click"}],"targetsData":[{"id":"t","append":true}]}""")!!
        // Params are appended as a query string, e.g. name x and value 1 give ?x=1.
        assertEquals("https://www.example.cz/a?x=1", data.urlData!!.buildUrl())
        // Fields missing from the JSON take defaults: 0 for delay and an empty string for key.
        assertEquals(0L, data.triggersData!!.single().delay)
        assertEquals("", data.targetsData!!.single().key)
        // Encoding and decoding again must give an equal object, so no field is lost on the way.
        assertEquals(data, adapter.fromJson(adapter.toJson(data)))
    }

    @Test
    fun storeReadsIdAndNameIntoStoreIdAndStoreName() {
        // Store JSON uses id and name, which land in storeId and storeName; the GPS values are
        // strings.
        val json = """{"storesData":{"7":{"id":7,"name":"Praha","gpsData":{"latitude":"50.08N","longitude":"14.42E"}}}}"""
        val store = moshi.adapter(StoreData::class.java).fromJson(json)!!.storesData!!.getValue("7")
        assertEquals(7, store.storeId)
        assertEquals("Praha", store.storeName)
        assertTrue(moshi.adapter(Store::class.java).toJson(store).startsWith("""{"id":7,"name":"Praha""""))
    }

    @Test
    fun downloadScopeRunsOnTheAppIoDispatcher() = runBlocking {
        val component = AppComponent(ContextModule(RuntimeEnvironment.getApplication()))
        val scope = (component.downloadCoordinatorProvider.get() as DownloadCoordinator).scheduler.value
        // The scope's interceptor must be the very same IoDispatcher instance, not just an equal
        // one.
        assertSame(IoDispatcher.INSTANCE, scope.coroutineContext[ContinuationInterceptor])
        // Work started in the scope must run on a default worker pool thread, whose name starts
        // with DefaultDispatcher-worker.
        assertTrue(scope.async { Thread.currentThread().name }.await().startsWith("DefaultDispatcher-worker"))
    }
}
