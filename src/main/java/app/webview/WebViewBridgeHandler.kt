package io.sentry.hints

import app.webview.WebViewJsBridge

/**
 * The bridge's sender of events to the page (project class in the package the first-commit files
 * name): [e] builds the script that fires an event on the page's window and hands it to the
 * callback, which evaluates it in the WebView.
 */
class WebViewBridgeHandler(val bridge: WebViewJsBridge) {
    companion object {
        fun e(eventName: String, payload: String, callback: (String) -> Unit) {
            // An empty payload (a failed serialization) is sent as a null detail.
            callback("window.dispatchEvent(new CustomEvent('$eventName', {detail: ${payload.ifEmpty { "null" }}}));")
        }
    }
}

/** The same sender under the name the web screen's fragment and callbacks use. */
typealias i_2 = WebViewBridgeHandler
