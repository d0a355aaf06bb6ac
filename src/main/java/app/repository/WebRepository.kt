package app.repository

import kotlinx.coroutines.channels.Channel

/** The web screen's bus: the view model sends what the screen must do, the fragment collects it. */
class WebRepository {
    // Buffered, so nothing sent before the screen collects (or while it is stopped) is lost.
    val bus = Channel<Any>(Channel.UNLIMITED)
}
