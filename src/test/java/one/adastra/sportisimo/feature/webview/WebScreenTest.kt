/*
 * Runs the real app under Robolectric, from start to web page. launch starts the local HTTP
 * backend, stores country 1 through the app's own repository, builds MainActivity and waits until
 * the navigation host shows WebContentFragment with its view. Each test then plays the page's side
 * by calling the WebView's shadowed clients directly: the chrome client, the WebViewJsBridge
 * installed as web view client and the download listener. It then checks what the app does in
 * return: the URL and headers loaded, scripts evaluated in the page, intents, dialogs, toasts,
 * notifications and download requests. Work that the app moves to IO or Default dispatchers is
 * awaited with settle, because idle only runs the main looper.
 */
package one.adastra.sportisimo.feature.webview

import android.Manifest
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import app.country.CountryRepository
import app.main.AppComponent
import app.webinit.WebViewModel
import app.webview.WebViewJsBridge
import backend.BackendStub
import generated.ComponentHolder
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import one.adastra.sportisimo.MainActivity
import one.adastra.sportisimo.R
import one.adastra.sportisimo.feature.push.service.MessagingService
import one.adastra.sportisimo.feature.webview.data.LoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

/** Keeps every script sent to the page (Robolectric keeps only the last). */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    /**
     * Every script in evaluation order, never cleared, so a test can count how often one message
     * reached the page; the list belongs to the shadow of one WebView instance.
     */
    val scripts = mutableListOf<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        // Passing the call on to the base shadow keeps lastEvaluatedJavascript current, so
        // lastScript still works in the test that installs this shadow.
        super.evaluateJavascript(script, callback)
    }
}

@RunWith(RobolectricTestRunner::class)
class WebScreenTest {
    private val url = "https://www.sportisimo.cz/?sm_psi=app"
    /**
     * Robolectric builds a fresh application for each test and JUnit a fresh instance of this
     * class, so this field names the current test's application.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    /**
     * Runs only tasks already due on the main looper; coroutines on background dispatchers are not
     * advanced by it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets work on the IO and Default dispatchers reach the main thread. */
    private fun settle(until: () -> Boolean) {
        // At most 100 rounds of 50 ms, about five seconds. It returns without failing when the
        // condition never holds, leaving the next assertion to report it, so settle { false }
        // always waits the full time and gives a message that must not appear every chance to
        // appear.
        repeat(100) { idle(); if (until()) return; Thread.sleep(50) }
    }

    private fun nav() = (activity.supportFragmentManager.findFragmentById(R.id.nav_graph_fragment) as NavHostFragment).navController
    /**
     * primaryNavigationFragment is the current destination's fragment, so this cast throws once
     * another destination, such as onboarding, is on top.
     */
    private fun fragment() = (activity.supportFragmentManager.findFragmentById(R.id.nav_graph_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as WebContentFragment
    /**
     * binding is non-null only while the fragment's view exists, which launch waits for.
     */
    private fun webView() = fragment().binding!!.webView
    /**
     * Page callbacks and the methods the page calls reach this one object, because the app
     * installs the bridge as the WebView's client.
     */
    private fun bridge() = shadowOf(webView()).webViewClient as WebViewJsBridge
    /**
     * orEmpty lets the "in" checks run before any script exists; only the newest script is visible
     * through this.
     */
    private fun lastScript() = shadowOf(webView()).lastEvaluatedJavascript.orEmpty()

    /** Stores the backend stand-in's first country as the session's country, then starts the app. */
    private fun launch(actionData: String? = null) {
        // The server object outlives a test, so from the second test on this call returns at once.
        BackendStub.start()
        val component = (app as ComponentHolder).generatedComponent() as AppComponent
        val repository = component.countryRepositoryProvider.get() as CountryRepository
        // runBlocking finishes loading the countries and storing id 1 before the activity exists,
        // and the first test expects that country's page, url, to be loaded at start.
        runBlocking { repository.loadCountries(); repository.updateCountryById(1) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Uses as? because the primary fragment may still be missing or of another type while
        // navigation settles; the loop ends once the web fragment has its view.
        settle { ((activity.supportFragmentManager.findFragmentById(R.id.nav_graph_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as? WebContentFragment)?.view != null }
        // Pushes a second web_view destination carrying url and actionData, so fragment() then
        // returns this new fragment.
        if (actionData != null) nav().navigate(R.id.web_view, bundleOf("url" to url, "actionData" to actionData))
        idle()
    }

    @Test
    fun loadsTheCountryUrlWithUserAgentAndLoginHeader() {
        launch()
        assertEquals(url, shadowOf(webView()).lastLoadedUrl)
        assertEquals("Sm-App-Android/1.1.16", webView().settings.userAgentString)
        assertTrue(shadowOf(webView()).lastAdditionalHttpHeaders.isNullOrEmpty())

        // The cookie is named sm_psi with value m1=x; the header expected below keeps the whole
        // value, second '=' included, under the name sm-psi.
        CookieManager.getInstance().setCookie(url, "sm_psi=m1=x")
        // Navigating again makes a new fragment load the page, now with the cookie set.
        nav().navigate(R.id.web_view, bundleOf("url" to url))
        idle()
        assertEquals(mapOf("sm-psi" to "m1=x"), shadowOf(webView()).lastAdditionalHttpHeaders)
    }

    @Test
    fun pageCallbacksDriveProgressAndLoginState() {
        launch()
        val progressBar = fragment().binding!!.progressBar
        shadowOf(webView()).webChromeClient!!.onProgressChanged(webView(), 40)
        assertEquals(40, progressBar.progress)
        shadowOf(webView()).webChromeClient!!.onProgressChanged(webView(), 100)
        // At 100 percent the bar is reset to 0 rather than left full.
        assertEquals(0, progressBar.progress)

        // A lone sm_psi cookie (no "; " in the header) still counts as logged in.
        CookieManager.getInstance().setCookie(url, "sm_psi=m1")
        bridge().onPageStarted(webView(), url, null)
        bridge().onPageFinished(webView(), url)
        assertEquals(LoadingState.Authenticated, (fragment().viewModel as WebViewModel)._loadingState.value)
        // Setting sm_psi again replaces the earlier value; a value of 0 is expected to read as
        // logged out and to turn the state back to Idle.
        CookieManager.getInstance().setCookie(url, "sm_psi=0")
        bridge().onPageFinished(webView(), url)
        assertEquals(LoadingState.Idle, (fragment().viewModel as WebViewModel)._loadingState.value)
    }

    @Test
    fun bridgeMethodsAnswerThePage() {
        launch()
        // A page on another host gets no answer.
        bridge().onPageStarted(webView(), "https://other.example/", null)
        bridge().getAppVersion()
        settle { false }
        assertFalse("sm_native_get-app-version" in lastScript())

        // Starting a page on the app's own URL is what makes the bridge answer again.
        bridge().onPageStarted(webView(), url, null)
        bridge().getAppVersion()
        settle { "sm_native_get-app-version" in lastScript() }
        assertTrue(lastScript().contains("{version:'1.1.16'}"))

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        bridge().getNotificationToken()
        settle { "sm_native_get-notification-token" in lastScript() }
        // The reply may carry either token or exceptionData, since fetching a token can fail under
        // test; the assertion message prints the script.
        assertTrue(lastScript(), Regex("\"(token|exceptionData)\"").containsMatchIn(lastScript()))

        // Registers an activity for ACTION_CHOOSER in the shadow package manager, so the chooser
        // intent the app starts can resolve.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser"; applicationInfo = ApplicationInfo() } })
        bridge().shareLink("https://www.sportisimo.cz/boty")
        idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent in EXTRA_INTENT, and the link travels as that
        // intent's EXTRA_TEXT.
        assertEquals("https://www.sportisimo.cz/boty", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))

        bridge().openSettings()
        idle()
        // From here only nav() works, because fragment() would cast the onboarding fragment.
        assertEquals(R.id.fragment_onboarding, nav().currentDestination!!.id)
    }

    @Test
    fun queuedNotificationEventReachesTheReadyPageOnce() {
        launch(actionData = "{\"campaign\":7}")
        // Logged out, the event waits in the queue.
        bridge().onPageStarted(webView(), url, null)
        bridge().onPageFinished(webView(), url)
        // Page finished and ready, but without the sm_psi cookie the event stays queued; settle {
        // false } gives it the full wait to leak out.
        bridge().readyToReceiveNotifications()
        settle { false }
        assertFalse(lastScript().contains("sm_notification"))

        CookieManager.getInstance().setCookie(url, "sm_psi=m1")
        // Finishing again with the cookie sets the login state, and the earlier ready call still
        // counts, so the event goes out without a new one.
        bridge().onPageFinished(webView(), url)
        settle { "sm_notification" in lastScript() }
        assertTrue(lastScript().contains("{\"campaign\":7}"))

        // A reload with a new ready signal must not resend the consumed event; lastScript sees
        // only the newest script, so exact counts are left to the push test.
        bridge().onPageStarted(webView(), url, null)
        bridge().onPageFinished(webView(), url)
        bridge().readyToReceiveNotifications()
        settle { false }
        assertFalse(lastScript().contains("sm_notification"))
    }

    /** A push for the page on screen is kept for it and reaches it once; one for another page is posted. */
    @Test
    @Config(shadows = [RecordingWebView::class])
    fun pushForThePageOnScreenReachesItOnceAndOneForAnotherPageIsPosted() {
        launch()
        val settings = fragment().viewModel.appVisibilityRepository
        CookieManager.getInstance().setCookie(url, "sm_psi=m1")
        bridge().onPageStarted(webView(), url, null)
        bridge().onPageFinished(webView(), url)
        bridge().readyToReceiveNotifications()
        // Waits until the stored app status says the app is active and shows url, the page the
        // pushes below are matched against.
        settle { runBlocking { settings.loadAppStatus() }.let { it.active && it.target == url } }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(MessagingService::class.java)
        // The value serves as message id, URL parameter and notification title, so sent can pick
        // out each push's script by it.
        fun push(value: String, page: String) = service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId(value)
            .addData("json", """{"activeAppData":{"actionData":{"urlData":{"url":"$page","paramsData":[{"name":"n","value":"$value"}]}}},"inactiveAppData":{"title":"$value"}}""").build())
        val scripts = Shadow.extract<RecordingWebView>(webView()).scripts
        fun sent(value: String) = scripts.count { "sm_notification" in it && value in it }

        // This page lacks the query that url has, yet the test expects these pushes to count as
        // the page on screen.
        push("first", "https://www.sportisimo.cz/")
        push("second", "https://www.sportisimo.cz/")
        // Waits until both reached the page and the action data store is empty; the settle { false
        // } that follows gives any repeat the full wait before counting.
        settle { sent("first") > 0 && sent("second") > 0 && runBlocking { settings.actionDataStore.first() }.isEmpty() }
        settle { false }
        assertEquals(1 to 1, sent("first") to sent("second"))
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())

        // A different path is another page, so this push is posted as a notification and never
        // sent to the page.
        push("other", "https://www.sportisimo.cz/sale")
        settle { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        assertEquals(0, sent("other"))
    }

    @Test
    fun downloadAsksThenEnqueuesAndCompletionShowsMessage() {
        launch()
        val listener = shadowOf(webView()).downloadListener!!
        // With an empty content disposition the name comes from the URL's last path segment, query
        // dropped: report.csv?t=1 gives report.csv.
        listener.onDownloadStart("https://www.sportisimo.cz/files/x/report.csv?t=1", "ua", "", "text/csv", 10)
        settle { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Download report.csv?", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val manager = app.getSystemService(DownloadManager::class.java)
        assertEquals(0, shadowOf(manager).requestCount)

        // The content disposition's filename, a.pdf, wins over the URL's last segment, invoice.
        listener.onDownloadStart("https://www.sportisimo.cz/invoice", "ua", "attachment; filename=\"a.pdf\"", "application/pdf", 10)
        // Waits for isShowing because until the new dialog appears getLatestDialog still returns
        // the dismissed first one.
        settle { (ShadowDialog.getLatestDialog() as AlertDialog).isShowing }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(1, shadowOf(manager).requestCount)
        // The coordinator keys its entries by DownloadManager id; single() also proves that only
        // one was recorded.
        val id = fragment().viewModel.downloadCoordinator.entries.keys.single()
        assertEquals("a.pdf", shadowOf(shadowOf(manager).getRequest(id)).title)

        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("a.pdf downloaded", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backWalksHistoryThenLeavesClearingTheActionData() {
        launch(actionData = "{\"campaign\":7}")
        val settings = fragment().viewModel.appVisibilityRepository
        shadowOf(webView()).setCanGoBack(true)
        // With history available, back moves back once inside the WebView and leaves the activity
        // running.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView()).goBackInvocations)
        assertFalse(activity.isFinishing)
        shadowOf(webView()).setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // The stored actionData is cleared asynchronously after leaving, so it is awaited rather
        // than read at once.
        settle { runBlocking { settings.loadAppStatus() }.actionData == null }
        assertEquals(null, runBlocking { settings.loadAppStatus() }.actionData)
    }
}
