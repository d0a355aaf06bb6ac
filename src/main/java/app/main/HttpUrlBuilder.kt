package app.main

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * HttpUrl.Builder with its internal parse, as Retrofit's baseUrl(String) uses it: [parse] reads the
 * input, [build] gives the URL.
 */
class HttpUrlBuilder {
    private var url: HttpUrl? = null

    fun parse(base: HttpUrl?, input: String) {
        url = input.toHttpUrl()
    }

    fun build(): HttpUrl = url!!
}
