package app.download

import android.app.DownloadManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import builders.Builders
import flows.SharedEvents
import core.AppDispatchers
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class DownloadCoordinator(
    context: Context,
) {
    lateinit var dispatchersProvider: AppDispatchers

    val downloadManager: DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    val scope: SharedEvents = Builders.newSharedEvents()

    // Built on first use from the dispatchers provider.
    val scheduler: Lazy<CoroutineScope> = lazy { BranchTask(0, this).invoke() as CoroutineScope }
    val entries: LinkedHashMap<Long, Any?> = LinkedHashMap()

    /** Drops the finished download's entry and emits its DownloadEvent on [scope] (body: EntryRemover). */
    suspend fun onDownloadCompleted(id: Long) {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> EntryRemover(this, id, null).invoke(null, continuation) }
    }
}
