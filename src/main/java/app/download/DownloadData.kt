package app.download

/** A file the page asked to download: its URL, the file name to save it under and its MIME type. */
data class DownloadData(val url: String, val filename: String, val mime: String?)

/** A message for the user (shown as a toast by the web screen). */
data class ShowMessage(val message: String?)
