package events

import app.download.DownloadData

/** A download handed to DownloadManager, kept under its download id until it completes. */
data class PendingDownload(val info: DownloadData)

/** A download that DownloadManager reported complete. */
data class DownloadEvent(val info: DownloadData, val downloadId: Long)
