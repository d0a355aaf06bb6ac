/*
 * Runs the body of DownloadCoordinator.onDownloadCompleted as a resumable state machine, with
 * label recording how far it got. In state 0 it looks up the download id in the coordinator's
 * entries, removes the entry and emits a DownloadEvent to the coordinator's shared events. State 1
 * is reached when that emit suspended and later resumes, and it only rethrows a failed result. An
 * id with no entry finishes at once without emitting.
 */
package app.download

import kotlin.coroutines.Continuation
import continuations.SuspendingBlock
import kotlinx.coroutines.CoroutineScope
import events.DownloadEvent
import events.PendingDownload
import flows.Collector
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import results.Results

class EntryRemover(
    val owner: DownloadCoordinator,
    val key: Long,
    completion: Continuation<Any?>?,
) : SuspendingBlock(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0
    override fun invokeSuspend(result: Any?): Any? {
        val coroutine = COROUTINE_SUSPENDED
        val entry: PendingDownload?

        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                val completionCallback: DownloadCoordinator = owner
                val downloadId: Long = key
                entry = completionCallback.entries[downloadId] as PendingDownload?
                if (entry != null) {
                    val event = DownloadEvent(entry.info, downloadId)
                    // The entry is removed before emitting, so a second completion for the same id
                    // finds nothing and emits no event.
                    completionCallback.entries.remove(downloadId)
                    val updater: Collector = completionCallback.scope
                    // label is set before emit, so a resumption after suspension enters state 1
                    // instead of repeating the lookup.
                    label = 1
                    if (updater.emit(this, event) === coroutine) {
                        return coroutine
                    }
                }
            }
            1 -> Results.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Each invoke builds a fresh instance, so every call starts at label 0 with its own state.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = EntryRemover(owner, key, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continuation<Any?>) as EntryRemover).invokeSuspend(Unit)
    }
}
