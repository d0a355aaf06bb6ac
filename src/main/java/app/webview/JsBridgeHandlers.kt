/*
 * Turns each JavaScript bridge call into a request object and passes it to one of the bridge's
 * callbacks. Version, token, settings and sharing requests go to jsRequestCallback, and readiness
 * goes to readinessStateCallback. These functions check nothing themselves, so any host check has
 * to happen in the caller, as WebViewJsBridge does before it delegates here.
 */
package app.webview

import android.webkit.JavascriptInterface
import app.state.AppVersion
import app.state.NotificationToken
import app.state.NotificationsReady
import app.state.OpenSettings
import app.state.ShareLink

/**
 * Default handling of the JavaScript calls of a [JsBridgeTarget],
 * forwarding them to the callbacks of [WebViewJsBridge].
 */

object JsBridgeHandlers {

    /**
     * Requests the app version
     *
     */
    @JavascriptInterface
    fun getAppVersion(jsCommunicationManager: JsBridgeTarget) {
        // The cast throws ClassCastException for any other JsBridgeTarget; when it succeeds, the
        // parameter is smart-cast for the next line.
        jsCommunicationManager as WebViewJsBridge
        jsCommunicationManager.jsRequestCallback(AppVersion)
    }

    /**
     * Requests the notification token
     *
     */
    @JavascriptInterface
    fun getNotificationToken(jsCommunicationManager: JsBridgeTarget) {
        jsCommunicationManager as WebViewJsBridge
        jsCommunicationManager.jsRequestCallback(NotificationToken)
    }

    /**
     * Method for opening app settings
     *
     */
    @JavascriptInterface
    fun openSettings(jsCommunicationManager: JsBridgeTarget) {
        jsCommunicationManager as WebViewJsBridge
        jsCommunicationManager.jsRequestCallback(OpenSettings)
    }

    /**
     * Reports that the page is ready to receive notifications
     *
     */
    @JavascriptInterface
    fun readyToReceiveNotifications(jsCommunicationManager: JsBridgeTarget) {
        jsCommunicationManager as WebViewJsBridge
        // Readiness goes to a different callback from the requests above.
        jsCommunicationManager.readinessStateCallback(NotificationsReady)
    }

    /**
     * Requests sharing of a link from the website
     *
     */
    @JavascriptInterface
    fun shareLink(
        jsCommunicationManager: JsBridgeTarget,
        link: String,
    ) {
        jsCommunicationManager as WebViewJsBridge
        // The link text is wrapped in ShareLink unchanged.
        jsCommunicationManager.jsRequestCallback(ShareLink(link))
    }
}
