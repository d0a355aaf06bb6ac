package app.state

import one.adastra.sportisimo.feature.webview.data.JSRequest
import one.adastra.sportisimo.feature.webview.data.ReadinessState

/** A request to share a link. */
interface Shareable : JSRequest

/** The page asks for the app version. */
object AppVersion : JSRequest

/** The page asks for the push token. */
object NotificationToken : JSRequest

/** The page asks to open the app's settings screen. */
object OpenSettings : JSRequest

/** A page on the expected host started loading. */
object PageReady : ReadinessState

/** The page is ready to receive notification events. */
object NotificationsReady : ReadinessState
