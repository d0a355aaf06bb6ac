/*
 * Sends links out of the app through an implicit VIEW intent; StringFormatter is only another name
 * for the same object.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens URLs outside the app. */
object UrlOpener {
    /** Hands [url] to the browser (ACTION_VIEW). */
    fun openUrl(context: Context, url: String) {
        // NEW_TASK lets a context that is not an activity start the browser; with no app able to
        // view the URL, startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** The web screen's name for [UrlOpener]. */
typealias StringFormatter = UrlOpener
