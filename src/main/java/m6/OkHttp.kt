package m6

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/** HttpUrl.Builder: [d] parses the input, [a] gives the URL. */
class z_2 {
    private var url: HttpUrl? = null

    fun d(base: HttpUrl?, input: String) {
        url = input.toHttpUrl()
    }

    fun a(): BaseUrl = BaseUrl(url!!)
}

/** A parsed URL with its path segments [f]. */
class BaseUrl(val url: HttpUrl) {
    val f: List<String> = url.pathSegments

    override fun toString() = url.toString()
}
