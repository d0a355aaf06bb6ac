/*
 * Forwards the WebView's progress events into the web screen's callbacks.
 */
package app.webview

import android.webkit.WebChromeClient
import android.webkit.WebView
import app.webinit.WebContentCallbacks

/** Reports the page's load progress (0 to 100) to [progressCallback]. */
class WebChromeClientImpl(private val progressCallback: WebContentCallbacks) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // The callback receives the bare progress number before the base class handles the event.
        progressCallback(newProgress)
        super.onProgressChanged(view, newProgress)
    }
}
