/*
 * Holds the bridge it belongs to; scripts are built by a companion function that needs no
 * instance.
 */
package app.webview

/**
 * The bridge's sender of events to the page: [dispatchEvent] builds the script that fires an event
 * on the page's window and hands it to the callback, which evaluates it in the WebView.
 */
class WebViewBridgeHandler(val bridge: WebViewJsBridge) {
    companion object {
        /**
         * The payload is inserted as raw script and must already be a JavaScript expression such
         * as JSON, while the event name goes inside single quotes.
         */
        fun dispatchEvent(eventName: String, payload: String, callback: (String) -> Unit) {
            // An empty payload (a failed serialization) is sent as a null detail.
            callback("window.dispatchEvent(new CustomEvent('$eventName', {detail: ${payload.ifEmpty { "null" }}}));")
        }
    }
}
