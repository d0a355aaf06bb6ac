/*
 * Holds the web screen's state in StateFlows and reaches the screen only through the repository's
 * bus. The kept push actions become a queue of notification events. Once the page reports
 * NotificationsReady, any change of readiness, login, content, queue or pending answer builds a
 * snapshot for the screen; while a loaded page has events queued, nothing more goes out until
 * updateEvents answers. A download is kept and shown to the user by startDownload, then enqueued
 * by onPermissionResult.
 */
package app.webinit

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.DownloadCoordinator
import app.download.DownloadData
import app.download.ShowMessage
import app.notification.NotificationEvent
import app.repository.WebRepository
import app.state.Authenticated
import app.state.LoadedState
import app.state.ContentState
import app.state.LoggedInState
import app.state.NotLoggedInState
import app.state.NotificationsReady
import app.visibility.ActionData
import com.google.firebase.messaging.FirebaseMessaging
import events.DownloadEvent
import events.PendingDownload
import core.AppDispatchers
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import one.adastra.sportisimo.feature.webview.data.JSRequest
import one.adastra.sportisimo.feature.webview.data.LoadingState
import one.adastra.sportisimo.feature.webview.data.LoginState
import one.adastra.sportisimo.feature.webview.data.NotLoaded
import one.adastra.sportisimo.feature.webview.data.ReadinessState
import settings.SettingsManager

/**
 * State of the web screen (the page's readiness, content and session, the queued notification
 * events, the pending download); what the screen must do goes to it over [repository]'s bus.
 */
class WebViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: WebRepository,
    val appVisibilityRepository: SettingsManager,
    val downloadCoordinator: DownloadCoordinator,
    val dispatchers: AppDispatchers,
) : ViewModel() {
    /**
     * checkNotNull throws IllegalStateException when the screen opens without a url argument;
     * webInitData reads this page's cookie.
     */
    private val url: String = checkNotNull(savedStateHandle["url"])
    val _readinessState = MutableStateFlow<ReadinessState>(NotLoaded)
    /**
     * Set from the login state by handleLoginState and included in every snapshot, so logging in
     * or out re-weighs the queue.
     */
    val _loadingState = MutableStateFlow(LoadingState.Idle)
    /**
     * While this is NotLoaded, snapshots are still sent, but no answer is awaited.
     */
    private val contentState = MutableStateFlow<ContentState>(NotLoaded)
    private val events = MutableStateFlow<List<NotificationEvent>>(emptyList())
    /** The events handed to the page to weigh; no other state is weighed until [updateEvents] answers. */
    private val weighing = MutableStateFlow<List<NotificationEvent>?>(null)
    /** Rows of the events sent, so a table read taken before their deletion brings none back. */
    private val sentIds = mutableSetOf<Int>()
    /**
     * The last snapshot sent; a data-class-equal snapshot is skipped, so changes that leave it the
     * same send nothing.
     */
    private var lastWeighed: ActionDataEvaluateState? = null
    private var pendingDownload: DownloadData? = null

    init {
        // A screen opened from a notification keeps its action data for this page.
        savedStateHandle.get<String>("actionData")?.let { actionData ->
            viewModelScope.launch(block = LoadWebContentCoroutine(this, ActionData(actionData, url)))
        }
        // The queue is the kept push actions (table actionData), each bound to its page's URL.
        viewModelScope.launch {
            // Every table emission replaces the whole queue; the filter keeps out rows already
            // counted as sent but not yet deleted.
            appVisibilityRepository.actionDataStore.collect { kept ->
                events.value = kept.filter { it.id !in sentIds }.map { NotificationEvent(it.url, it.actionData, it.id) }
            }
        }
        // Once the page is ready for them, the queued events are weighed on every change, one state at a time.
        viewModelScope.launch {
            // The combined values are ignored: combine starts once every flow has a value (all are
            // StateFlows, so at once) and turns any later change into a re-check.
            combine(_readinessState, _loadingState, contentState, events, weighing) { _, _, _, _, _ -> }.collect {
                // Read afresh: combine can pair one flow's new value with another's old one.
                val state = ActionDataEvaluateState(events.value, contentState.value, _loadingState.value)
                // Example: with the page ready and events 1 and 2 queued on a loaded page, the
                // first check sends them and fills weighing, and every later check is skipped
                // until updateEvents clears it.
                if (_readinessState.value != NotificationsReady || weighing.value != null || state == lastWeighed) return@collect
                // Recorded even when no answer will be awaited, so an unchanged snapshot is never
                // sent twice in a row.
                lastWeighed = state
                // The page answers (updateEvents) when it has events to weigh on a loaded page.
                if (state.events.isNotEmpty() && state.contentState != NotLoaded) weighing.value = state.events
                // The snapshot goes out even with an empty queue or an unloaded page; weighing was
                // set first, and send on the unlimited bus does not suspend, so an immediate
                // answer already finds it.
                repository.bus.send(state)
            }
        }
        // A finished download is told to the user.
        viewModelScope.launch {
            // Every item of the coordinator's stream is cast to DownloadEvent; only its file name
            // reaches the screen.
            downloadCoordinator.scope.collect { repository.bus.send(ShowMessage((it as DownloadEvent).info.filename)) }
        }
    }

    /** Setup of a new WebView: the screen's URL and the login state of its sm_psi cookie. */
    fun webInitData(): WebInitData {
        // A missing cookie becomes an empty string that matches no name; the limit of 2 keeps an
        // '=' inside the value, so sm_psi=ab=c gives the marker ab=c.
        val marker = CookieManager.getInstance().getCookie(url).orEmpty().split("; ")
            .map { it.split("=", limit = 2) }.firstOrNull { it.first() == "sm_psi" }?.last()
        return WebInitData(url, if (marker != null && marker != "0") LoggedInState(marker) else NotLoggedInState)
    }

    fun handleReadinessState(state: ReadinessState) {
        _readinessState.value = state
    }

    fun handleLoginState(state: LoginState) {
        _loadingState.value = if (state is Authenticated) LoadingState.Authenticated else LoadingState.Idle
    }

    /** The page's calls go to the screen; a token request asks for the notification permission first. */
    fun handleJSRequest(request: JSRequest) {
        // trySend needs no coroutine, so the page's bridge calls can post directly; on the
        // unlimited bus it succeeds unless the channel is closed.
        repository.bus.trySend(request)
    }

    /** A loaded page becomes the app status's target, which the push side compares a message's page with. */
    suspend fun handleLoadingState(state: ContentState) {
        // A StateFlow emit does not suspend and drops a value equal to the current one, so
        // repeating a state starts no re-check.
        contentState.emit(state)
        if (state is LoadedState) appVisibilityRepository.saveTarget(state.message)
    }

    /** The page's answer to the weighed events: [events] stay queued, the others were sent and their rows go. */
    suspend fun updateEvents(events: List<NotificationEvent>) {
        // Example: with events 1 and 2 being weighed and the page answering with 2, event 1 counts
        // as sent. Answered events that were not being weighed are ignored, and when nothing is
        // being weighed, nothing counts as sent.
        val sent = weighing.value.orEmpty() - events.toSet()
        // Ids are recorded before the table changes, so a table emission that still holds a sent
        // row filters it out.
        sentIds += sent.map { it.id }
        this.events.value = this.events.value.filter { it.id !in sentIds }
        // Cleared only after the queue has lost the sent events, so the re-check weighs what is
        // left; if the page kept them all, the snapshot equals lastWeighed and nothing is sent.
        weighing.value = null
        // Rows are deleted last, one suspending call each; their ids stay in sentIds for the view
        // model's whole life.
        sent.forEach { appVisibilityRepository.deleteActionData(it.id) }
    }

    /** Sends the page the push token, or the error that kept it from being read. */
    suspend fun onPermissionsGranted() {
        val result = try {
            GetTokenSuccess(suspendCancellableCoroutine { continuation ->
                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener { continuation.resume(it) }
                    .addOnFailureListener { continuation.resumeWithException(it) }
            })
        } catch (e: Exception) {
            // Example: an IOException with the message timeout becomes the pair IOException to
            // timeout; the message may be null.
            GetTokenFailure(e.javaClass.simpleName to e.message)
        }
        repository.bus.send(result)
    }

    /** Keeps the download and asks the user first (dialog, then onPermissionResult). */
    suspend fun startDownload(download: DownloadData) {
        pendingDownload = download
        repository.bus.send(download)
    }

    /** Storage permission answer (true: granted) for the confirmed download: granted enqueues it. */
    fun onPermissionResult(result: Any?) {
        val download = pendingDownload ?: return
        // Only a Boolean true grants. Any other answer, null included, returns early but keeps the
        // download pending, so a later grant still enqueues it.
        if (result != true) return
        // Cleared before enqueueing, so a second grant finds nothing to enqueue.
        pendingDownload = null
        val request = DownloadManager.Request(Uri.parse(download.url))
            .setTitle(download.filename)
            .setMimeType(download.mime)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, download.filename)
        // enqueue returns the system's download id, under which entries keeps the pending
        // download.
        downloadCoordinator.entries[downloadCoordinator.downloadManager.enqueue(request)] = PendingDownload(download)
    }

    // The fragment's file, document and camera pickers report here; no page flow opens them yet.
    fun onFilesChosen(result: Any?) {}

    fun onDocumentChosen(result: Any?) {}

    fun onPictureTaken(result: Any?) {}
}
