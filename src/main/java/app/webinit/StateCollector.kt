/*
 * Drives the web screen from the view model's bus. It first sets up the WebView with webInitData,
 * then loops over every message and dispatches it by type to a WebContentCallbacks built from a
 * kind number and the fragment. The loop ends only when the channel is closed or the coroutine is
 * cancelled.
 */
package app.webinit

import app.download.DownloadData
import app.download.ShowMessage
import app.state.AppVersion
import app.state.NotificationToken
import app.state.OpenSettings
import app.state.ShareLink
import kotlinx.coroutines.channels.ReceiveChannel
import one.adastra.sportisimo.feature.webview.WebContentFragment

/**
 * Sets up the fragment's new WebView, then hands everything the view model sends on the bus to
 * the WebContentCallbacks kind that carries it out.
 */
suspend fun ReceiveChannel<Any>.collectState(fragment: WebContentFragment) {
    // Runs once, before any bus message, so the WebView has its URL and login state before any
    // request reaches it; the cast requires the fragment's viewModel to be a WebViewModel.
    WebContentCallbacks(17, fragment)((fragment.viewModel as WebViewModel).webInitData())
    // Each message is received once; anything sent while this loop is not running waits in the
    // channel.
    for (state in this) {
        // The singleton requests match by equality and the rest by type; every message gets a new
        // callback object.
        when (state) {
            AppVersion -> WebContentCallbacks(15, fragment)(state)
            NotificationToken -> WebContentCallbacks(16, fragment)(state)
            OpenSettings -> WebContentCallbacks(14, fragment)(state)
            is ShareLink -> WebContentCallbacks(12, fragment)(state.link)
            is GetTokenResult -> WebContentCallbacks(6, fragment)(state)
            is ShowMessage -> WebContentCallbacks(7, fragment)(state)
            is DownloadData -> WebContentCallbacks(10, fragment)(state)
            // Any other kind: queued notification events (ActionDataEvaluateState).
            else -> WebContentCallbacks(-1, fragment)(state)
        }
    }
}
