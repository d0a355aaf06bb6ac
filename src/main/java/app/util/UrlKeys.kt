package app.util

import android.net.Uri

/** Keys of page URLs that the web screen, the redirect dialog and the push handler compare. */
object UrlKeys {
    /** Host of [url]: the host the web screen expects its pages on. */
    fun host(url: String?): String? = url?.let { Uri.parse(it).host }

    /** Site key of [url]: its host without a leading "www.", so both forms of a shop compare equal. */
    fun siteKey(url: String?): String? = host(url)?.removePrefix("www.")

    /** Whether both URLs name the same page: same site key and path; query and trailing slash ignored. */
    fun samePage(first: String?, second: String?): Boolean {
        // A null on either side never matches, even when both are null.
        if (first == null || second == null) return false
        return siteKey(first) == siteKey(second) &&
            Uri.parse(first).path.orEmpty().trimEnd('/') == Uri.parse(second).path.orEmpty().trimEnd('/')
    }
}
