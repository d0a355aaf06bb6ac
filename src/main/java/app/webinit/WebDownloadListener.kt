package app.webinit

import android.webkit.DownloadListener
import androidx.lifecycle.viewModelScope
import app.download.DownloadData
import kotlinx.coroutines.launch
import one.adastra.sportisimo.feature.webview.WebContentFragment

/**
 * Turns WebView downloads into DownloadData for the view model; a null url is ignored.
 */
class WebDownloadListener(private val fragment: WebContentFragment) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        if (url != null) {
            val viewModel = fragment.viewModel as WebViewModel
            var mime: String? = mimetype
            // the MIME type is only passed on when there is no content disposition
            if (contentDisposition.isNotEmpty()) {
                mime = null
            }
            // file name from the content disposition, else the last path segment of the URL
            val match = Regex("filename=\"([^\"]+)\"|([^/?]+)(\\?.*)?$").find("$contentDisposition $url")
            // Example: 'attachment; filename="a.pdf"' gives "a.pdf"; an empty disposition with
            // ".../x/report.csv?t=1" gives "report.csv"; a url ending in "/" gives
            // "unknown_filename".
            val filename = match?.groups?.get(1)?.value
                ?: match?.groups?.get(2)?.value
                ?: "unknown_filename"
            val resource = DownloadData(url, filename, mime)
            viewModel.viewModelScope.launch {
                viewModel.startDownload(resource)
            }
        }
    }
}
