/*
 * Acts as both the WebViewClient of a web view and the object that view exposes to page
 * JavaScript, turning page events into loading, readiness, error and login states delivered
 * through callbacks. onPageStarted records the current URL and the page's host, and every
 * JavaScript entry point compares that host with the host of initialUrl before forwarding to
 * JsBridgeHandlers. onPageFinished clears the current URL, reports the load, evaluates a script
 * built from a customer cookie value and reads the sm_psi cookie to decide the login state. The
 * lateinit callbacks must all be assigned before the first page event, or access throws
 * UninitializedPropertyAccessException.
 */
package app.webview

import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.state.ErrorState
import app.state.LoadedState
import app.state.LoadingState
import app.state.LoggedInState
import app.state.LoggedOutState
import app.state.NotLoggedInState
import app.state.PageReady
import app.webinit.ViewModelFunctionReference
import app.webinit.WebContentCallbacks
import com.dorsalin.sdk.Dorsalin
import app.util.UrlKeys
import timber.log.Timber
import webscript.wrapForJsEval

/**
 * Class that handles the communication between WebView and Android.
 *
 * @param webView: [WebView] on which this class is registered as JavaScript interface
 */
class WebViewJsBridge(
    webView: WebView,
) : WebViewClient(), JsBridgeTarget {
    // Callbacks saved in order to be callable after initialization of this class
    lateinit var jsRequestCallback: ViewModelFunctionReference

    /**
     * Receives PageReady on each page start on the expected host, and NotificationsReady when the
     * page reports it.
     */
    lateinit var readinessStateCallback: ViewModelFunctionReference

    /**
     * Receives LoadingState on start, LoadedState on finish and ErrorState for failures of the
     * current page.
     */
    lateinit var loadingStateCallback: WebContentCallbacks

    /**
     * Receives exactly one login state after every finished page, whatever its host.
     */
    lateinit var loginStateCallback: ViewModelFunctionReference

    // URL the screen was opened for; its host is the expected host (read once, on first use).
    var initialUrl: String? = null

    /**
     * The first read of value fixes the host from initialUrl as it is at that moment, so
     * initialUrl must be set before any page starts or bridge call arrives; later changes to
     * initialUrl have no effect.
     */
    val expectedHost = lazy {
        getInitialHost()
    }

    val bridgeHandler = WebViewBridgeHandler(this)

    var pendingUrl: String? = null
    /**
     * Set on page start and cleared on finish, so onReceivedError only matches a page that is
     * still loading.
     */
    var currentUrl: String? = null

    // Host of the page last started; only a page on the expected host may call the bridge.
    @Volatile
    var pageHost: String? = null

    /**
     * Reads the lazy expected host, so the first page start or bridge call may be what fixes it.
     */
    private fun onExpectedHost() = pageHost == expectedHost.value

    init {
        // Only methods annotated with JavascriptInterface are callable from the page, and WebView
        // runs them on a background thread rather than the main thread, which is why pageHost is
        // volatile.
        webView.addJavascriptInterface(this, "sportisimoNative")
    }

    /**
     * Requests the app version
     *
     */
    @JavascriptInterface
    override fun getAppVersion() {
        // Silently ignored unless the last started page is on the expected host.
        if (onExpectedHost()) JsBridgeHandlers.getAppVersion(this)
    }

    /**
     * Requests the notification token
     *
     */
    @JavascriptInterface
    override fun getNotificationToken() {
        if (onExpectedHost()) JsBridgeHandlers.getNotificationToken(this)
    }

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        // Forget the current URL once the page has finished loading
        currentUrl = null

        // A null url is reported as an empty string.
        loadingStateCallback(LoadedState(url.orEmpty()))

        // Runs after the loaded state is reported; the null callback drops the script's result.
        view?.evaluateJavascript(Dorsalin.customerCookie.wrapForJsEval(), null)

        // Example: the header "a=1; sm_psi=x=y" maps a to 1 and sm_psi to x=y, giving
        // LoggedInState("x=y"); sm_psi=0 gives LoggedOutState, and a missing sm_psi or no cookie
        // at all gives NotLoggedInState. If a key repeats, associate keeps the last one.
        loginStateCallback(
            CookieManager
                .getInstance()
                .getCookie(url)
                // A header with a single cookie (no "; ") is parsed too, so a lone sm_psi counts.
                .orEmpty()
                .split("; ")
                .associate {
                    // Split at the first "=" only, so values containing "=" stay whole.
                    val split = it.split("=", limit = 2)
                    val tempKey = split.first()
                    // A piece without "=" has one element, so the same text becomes both key and
                    // value.
                    val tempValue = split.last()
                    tempKey to tempValue
                }["sm_psi"]
                .let {
                    when (it) {
                        "0" -> LoggedOutState
                        null -> NotLoggedInState
                        else -> LoggedInState(it)
                    }
                },
        )

        super.onPageFinished(view, url)
    }

    override fun onPageStarted(
        view: WebView,
        url: String,
        favicon: Bitmap?,
    ) {
        // Recorded for every page, whatever its host.
        currentUrl = url
        // Updated before any check, so bridge calls from this point on are judged by the new
        // page's host.
        pageHost = UrlKeys.host(url)

        // Only pages on the expected host report readiness and loading
        if (onExpectedHost()) {
            readinessStateCallback(PageReady)
            loadingStateCallback(LoadingState(url))
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // With a null request this becomes the string "null" rather than null.
        val lastUrl = request?.url.toString()

        // Subresource errors and errors from earlier pages are dropped because their URL differs
        // from currentUrl, which is also null once the page has finished.
        if (UrlKeys.host(lastUrl) == expectedHost.value && lastUrl == currentUrl) {
            // only errors of the current page on the expected host are reported
            loadingStateCallback(
                ErrorState(
                    message = lastUrl,
                    cause = Exception(error.toString()),
                ),
            )
            Timber.e("onReceivedError: on url: $lastUrl\nError: $error")
        }
        // The superclass is called whether or not anything was reported.
        super.onReceivedError(view, request, error)
    }

    private fun getInitialHost(): String? = UrlKeys.host(initialUrl)

    /**
     * Method for opening app settings
     *
     */
    @JavascriptInterface
    override fun openSettings() {
        if (onExpectedHost()) JsBridgeHandlers.openSettings(this)
    }

    /**
     * Reports that the page is ready to receive notifications
     *
     */
    @JavascriptInterface
    override fun readyToReceiveNotifications() {
        if (onExpectedHost()) JsBridgeHandlers.readyToReceiveNotifications(this)
    }

    /**
     * Requests sharing of a link from the website
     *
     * @param link: link from webview to be shared
     */
    @JavascriptInterface
    override fun shareLink(link: String) {
        if (onExpectedHost()) JsBridgeHandlers.shareLink(this, link)
    }
}
