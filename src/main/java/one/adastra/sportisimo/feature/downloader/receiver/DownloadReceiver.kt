/*
 * Handles a download-finished broadcast by injecting itself, reading the download id and handing
 * it to the coordinator on the coordinator's own coroutine scope.
 */
package one.adastra.sportisimo.feature.downloader.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import generated.ComponentHolder
import main.AppInjector
import app.download.DownloadCoordinator
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DownloadReceiver : BroadcastReceiver() {
  @Inject
  lateinit var repository: DownloadCoordinator

  override fun onReceive(context: Context?, intent: Intent?) {
    ((context!!.applicationContext as ComponentHolder).generatedComponent() as AppInjector).injectDownloadReceiver(this)
    // A missing extra yields -1; only a null intent returns early.
    val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) ?: return

    repository.scheduler.value.launch {
      repository.onDownloadCompleted(downloadId)
    }
  }
}
