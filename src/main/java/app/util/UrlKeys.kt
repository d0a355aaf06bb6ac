package io.sentry.config

import android.net.Uri

/** Host of a page URL (project helper in the package the first-commit files name; not Sentry API). */
fun hostOf(url: String?): String? = url?.let { Uri.parse(it).host }

/** Keys of page URLs that the web screen, the redirect dialog and the push handler compare. */
object a_2 {
    /** Host of [url]: the host the web screen expects its pages on. */
    fun l(url: String?): String? = hostOf(url)

    /** Site key of [url]: its host without a leading "www.", so both forms of a shop compare equal. */
    fun t(url: String?): String? = hostOf(url)?.removePrefix("www.")

    /** Whether both URLs name the same page: same site key and path; query and trailing slash ignored. */
    fun R(first: String?, second: String?): Boolean {
        if (first == null || second == null) return false
        return t(first) == t(second) &&
            Uri.parse(first).path.orEmpty().trimEnd('/') == Uri.parse(second).path.orEmpty().trimEnd('/')
    }
}
