package one.adastra.sportisimo.feature.webview.data

import app.state.ContentState

/** Calls of the page through window.sportisimoNative. */
interface JSRequest

/** How far the page is: not loaded, started, or ready for notification events. */
interface ReadinessState

/** Login state read from the page's sm_psi cookie. */
interface LoginState

/** Session phase of the web screen: [Authenticated] once the page reports a logged-in user. */
enum class LoadingState { Idle, Authenticated }

/** Nothing loaded yet: the first readiness state and the first content state. */
object NotLoaded : ContentState(""), ReadinessState
