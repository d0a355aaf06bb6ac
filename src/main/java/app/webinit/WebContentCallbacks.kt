/*
 * One callable that stands in for many fragment callbacks, each picked by an integer kind fixed at
 * construction. Kind 17 sets up the WebView and wires the other kinds in as its progress, loading
 * and event callbacks. It also stores the bridge handler on the fragment. That handler gates every
 * later dispatchEvent call, so events sent before this setup are dropped. The remaining kinds
 * connect web or view-model events to Android UI such as toasts, dialogs, permission launchers,
 * share sheets and location settings. Each kind casts the argument to its own expected type.
 */
package app.webinit

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.binding.WebProgressBinding
import app.dialog.WebDialogListener
import app.download.DownloadData
import app.download.ShowMessage
import app.notification.NotificationEvent
import app.util.StringFormatter
import app.util.UrlKeys
import app.webview.WebChromeClientImpl
import app.webview.WebViewBridgeHandler
import app.webview.WebViewJsBridge
import kotlinx.coroutines.launch
import location.geofence.ErrorResolution
import location.geofence.Resolution
import location.geofence.ResolutionNone
import one.adastra.sportisimo.R
import one.adastra.sportisimo.feature.nativebridge.dto.ExceptionData
import one.adastra.sportisimo.feature.nativebridge.dto.GetNotificationTokenData
import one.adastra.sportisimo.feature.nativebridge.dto.GetNotificationTokenDataJsonAdapter
import one.adastra.sportisimo.feature.webview.WebContentFragment
import app.state.ContentState
import app.state.LoadedState
import one.adastra.sportisimo.feature.webview.data.LoadingState
import app.state.LoggedInState
import one.adastra.sportisimo.feature.webview.data.NotLoaded
import timber.log.Timber
import java.net.URL

class WebContentCallbacks(
    private val kind: Int,
    private val fragment: WebContentFragment
) : (Any?) -> Unit {

    override fun invoke(o1: Any?) {
        when (kind) {
            0 -> {
                // Example: the bar is at 40 and 70 arrives, so it animates forward; a drop from 70
                // to 10 when a new page starts is set without animation.
                val percent = o1 as Int
                val progressBar = (fragment.binding as WebProgressBinding).progressBar
                progressBar.show()
                progressBar.setProgress(
                    percent,
                    percent > (fragment.binding as WebProgressBinding).progressBar.progress,
                )
                // Reaching 100 hides the bar and resets it to 0, so the next load starts from an
                // empty bar.
                if (progressBar.progress >= 100) {
                    progressBar.hide()
                    progressBar.setProgress(0)
                }
            }

            1 -> {
                val webView = (fragment.binding as WebProgressBinding).webView
                // Back first walks the WebView history. Only when the history is empty does it
                // clear the stored action data and close the activity.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    val viewModel = fragment.viewModel as WebViewModel
                    viewModel.viewModelScope.launch(viewModel.dispatchers.main, block = SettingsSyncCoroutine(viewModel))
                    fragment.requireActivity().finish()
                }
            }

            2 -> {
                // Kinds 2, 3 and 4 act the same. They are separate instances passed as the
                // dispatchEvent callback for notifications, app version and notification token.
                val eventScript = o1 as String
                fragment.evaluateScript(eventScript)
            }

            3 -> {
                val eventScript = o1 as String
                fragment.evaluateScript(eventScript)
            }

            4 -> {
                val eventScript = o1 as String
                fragment.evaluateScript(eventScript)
            }

            5 -> {
                val state = o1 as ContentState
                val viewModel = fragment.viewModel as WebViewModel
                // handleLoadingState is launched in the view-model scope, so the WebView client
                // that calls this never waits on it.
                viewModel.viewModelScope.launch {
                    viewModel.handleLoadingState(state)
                }
            }

            6 -> {
                val result = o1 as GetTokenResult
                val eventParser = fragment.eventParser
                // The success and failure results map to the same DTO, with either a token or an
                // exception built from the error pair.
                val tokenData = when (result) {
                    is GetTokenSuccess -> GetNotificationTokenData(token = result.token)
                    is GetTokenFailure -> GetNotificationTokenData(
                        exception = ExceptionData(result.error.first, result.error.second),
                    )
                }

                // When serialisation fails, the error is logged and the event still goes out with
                // an empty string payload.
                val jsonString = try {
                    GetNotificationTokenDataJsonAdapter(eventParser.moshi).toJson(tokenData)
                } catch (e: Exception) {
                    Timber.d(e)
                    null
                }

                // events are only sent once the page bridge is attached
                if (fragment.bridgeHandler != null) {
                    WebViewBridgeHandler.dispatchEvent(
                        "sm_native_get-notification-token",
                        jsonString ?: "",
                        WebContentCallbacks(4, fragment),
                    )
                }
            }

            7 -> {
                val message = o1 as ShowMessage
                // A null message still shows the toast, formatted with an empty string.
                val text = fragment.getString(R.string.action_message, message.message ?: "")
                Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_LONG).show()
            }

            8 -> {
                val url = o1 as String
                StringFormatter.openUrl(fragment.requireContext(), url)
            }

            9 -> {
                val script = o1 as String
                (fragment.binding as WebProgressBinding).webView.evaluateJavascript(script, null)
            }

            10 -> {
                val download = o1 as DownloadData
                // The dialog names the file. The positive button hands off to WebDialogListener
                // kind 2, and the negative button only dismisses the dialog.
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(fragment.getString(R.string.dialog_message, download.filename))
                    .setPositiveButton(R.string.dialog_positive_button, WebDialogListener(2, fragment))
                    .setNegativeButton(R.string.dialog_negative_button, null)
                    .create()
                    .show()
            }

            11 -> {
                fragment.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            12 -> {
                val urlString = o1 as String
                // only valid URLs are shared
                try {
                    // The URL constructor throws on text with no known protocol, such as
                    // "example". The share is then skipped silently.
                    URL(urlString)
                } catch (e: Exception) {
                    return
                }

                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, urlString)
                    type = "text/plain"
                }
                // The chooser is only started when some activity can handle it, which avoids
                // ActivityNotFoundException on devices with no share target.
                val shareIntent = Intent.createChooser(sendIntent, null)
                if (shareIntent.resolveActivity(fragment.requireContext().packageManager) != null) {
                    fragment.startActivity(shareIntent)
                }
            }

            13 -> {
                // An ErrorResolution carries a resolvable exception whose PendingIntent goes to
                // the settings launcher, so the result comes back to the fragment. Any other
                // Resolution subtype is ignored.
                when (val resolution = o1 as Resolution) {
                    is ErrorResolution -> {
                        val pendingIntent = resolution.exception.resolution
                        val request = IntentSenderRequest.Builder(pendingIntent.intentSender).build()
                        fragment.locationSettingsLauncher.launch(request)
                    }

                    ResolutionNone -> {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        // context is read as nullable because the fragment may already be
                        // detached. In that case nothing opens.
                        val context = fragment.context
                        if (context != null && intent.resolveActivity(context.packageManager) != null) {
                            fragment.startActivity(intent)
                        }
                    }

                    else -> {}
                }
            }

            14 -> {
                val viewModel = fragment.viewModel as WebViewModel
                // Like the back path, this clears the stored action data before moving to
                // onboarding.
                viewModel.viewModelScope.launch(viewModel.dispatchers.main, block = SettingsSyncCoroutine(viewModel))
                fragment.findNavController().navigate(R.id.fragment_onboarding, null)
            }

            15 -> {
                if (fragment.bridgeHandler != null) {
                    WebViewBridgeHandler.dispatchEvent(
                        "sm_native_get-app-version",
                        "{version:'1.1.16'}",
                        WebContentCallbacks(3, fragment),
                    )
                }
            }

            16 -> {
                // POST_NOTIFICATIONS exists only from Android 13 (TIRAMISU). Below that the list
                // is empty, and the view model is told at once that permissions are granted.
                val required = buildList {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        add(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }

                if (required.isNotEmpty()) {
                    fragment.permissionsLauncher.launch(required.toTypedArray())
                } else {
                    val viewModel = fragment.viewModel as WebViewModel
                    viewModel.viewModelScope.launch {
                        viewModel.onPermissionsGranted()
                    }
                }
            }

            17 -> {
                val data = o1 as WebInitData
                // Cookies are enabled, including third-party cookies for this WebView, before any
                // URL loads, so the first request already carries them.
                WebView.setWebContentsDebuggingEnabled(false)
                val binding = fragment.binding as WebProgressBinding
                CookieManager.getInstance().setAcceptCookie(true)
                CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)

                val webView = binding.webView
                // The client and its callbacks are attached before loadUrl so that the first
                // page's readiness, loading, login and JS events reach the view model.
                webView.webViewClient = WebViewJsBridge(webView).apply {
                    initialUrl = data.url
                    // The final argument of each reference picks the handler: 0 is readiness, 1 is
                    // login and 2 is JS requests.
                    readinessStateCallback = ViewModelFunctionReference(
                        1,
                        fragment.viewModel,
                        WebViewModel::class.java,
                        "handleReadinessState",
                        "handleReadinessState(Lone/adastra/sportisimo/feature/webview/data/ReadinessState;)V",
                        0,
                        0,
                    )
                    loadingStateCallback = WebContentCallbacks(5, fragment)
                    loginStateCallback = ViewModelFunctionReference(
                        1,
                        fragment.viewModel,
                        WebViewModel::class.java,
                        "handleLoginState",
                        "handleLoginState(Lone/adastra/sportisimo/feature/webview/data/LoginState;)V",
                        0,
                        1,
                    )
                    jsRequestCallback = ViewModelFunctionReference(
                        1,
                        fragment.viewModel,
                        WebViewModel::class.java,
                        "handleJSRequest",
                        "handleJSRequest(Lone/adastra/sportisimo/feature/webview/data/JSRequest;)V",
                        0,
                        2,
                    )
                }.also {
                    // Storing the handler here turns on every bridge dispatch guarded by a
                    // bridgeHandler null check.
                    fragment.bridgeHandler = it.bridgeHandler
                }

                webView.settings.run {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    userAgentString = "Sm-App-Android/1.1.16"
                }
                webView.webChromeClient = WebChromeClientImpl(WebContentCallbacks(0, fragment))
                // a logged-in session passes its marker as a request header
                val headers = when (val loginState = data.loginState) {
                    is LoggedInState -> {
                        mapOf("sm-psi" to loginState.loginMarker)
                    }
                    else -> emptyMap<String, String>()
                }

                // A logged-out state gives an empty map, and the plain loadUrl overload is used
                // then.
                if (headers.isNotEmpty()) {
                    webView.loadUrl(fragment.args.url, headers)
                } else {
                    webView.loadUrl(fragment.args.url)
                }
                webView.setDownloadListener(WebDownloadListener(fragment))
            }

            else -> {
                // Nothing happens when there are no events or the content is NotLoaded. The queue
                // is then left exactly as stored.
                val state = o1 as ActionDataEvaluateState
                if (state.events.isNotEmpty()) {
                    val contentState = state.contentState
                    if (contentState != NotLoaded) {
                        val saved = ArrayList<NotificationEvent>()
                        val pending = ArrayList<NotificationEvent>()
                        for (event in state.events) {
                            val data = event.actionDataString
                            // events bound to another page stay queued
                            if (data != null && !UrlKeys.samePage(data, contentState.message)) {
                                saved += event
                                continue
                            }
                            pending += event
                        }
                        val sent = ArrayList<NotificationEvent>()
                        // Example: A bound to another page, B unbound. Authenticated and loaded
                        // sends B and keeps [A]; otherwise [A, B] stays queued.
                        if (state.loadingState == LoadingState.Authenticated && contentState is LoadedState) {
                            for (event in pending) {
                                val body = event.body
                                if (fragment.bridgeHandler != null) {
                                    WebViewBridgeHandler.dispatchEvent(
                                        "sm_notification",
                                        body,
                                        WebContentCallbacks(2, fragment),
                                    )
                                }
                                sent += event
                            }
                        }

                        val viewModel = fragment.viewModel as WebViewModel
                        // The queue keeps the events for other pages and the pending ones not sent.
                        val remaining = saved + (pending - sent)
                        // The result replaces the queue even when no event was sent, which keeps
                        // the queue order deterministic.
                        viewModel.viewModelScope.launch(viewModel.dispatchers.main) {
                            viewModel.updateEvents(remaining)
                        }
                    }
                }
            }
        }
    }
}
