/*
 * Plain data passed between WebViewModel and the screen: WebInitData configures a new WebView,
 * GetTokenResult carries the outcome of onPermissionsGranted, and ActionDataEvaluateState is a
 * snapshot of the notification queue. As data classes, equal snapshots compare equal, which
 * WebViewModel relies on to skip repeats.
 */
package app.webinit

import app.notification.NotificationEvent
import app.state.ContentState
import one.adastra.sportisimo.feature.webview.data.LoadingState
import one.adastra.sportisimo.feature.webview.data.LoginState

/** What a new WebView needs: the URL whose host the pages must be on, and the login state. */
data class WebInitData(val url: String, val loginState: LoginState)

/** Result of reading the push token for the page. */
sealed interface GetTokenResult

/**
 * The token may be null, so receivers must handle a success without a value.
 */
data class GetTokenSuccess(val token: String?) : GetTokenResult

/** [error]: code (the exception's type) and message. */
data class GetTokenFailure(val error: Pair<String?, String?>) : GetTokenResult

/** Queued notification events with the page and session state that decide which are sent. */
data class ActionDataEvaluateState(
    val events: List<NotificationEvent>,
    val contentState: ContentState,
    val loadingState: LoadingState,
)
