/*
 * An OkHttp interceptor that rebuilds each request with one header and passes it on; header()
 * replaces any same-named header already present.
 */
package core

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The API client's request headers: [kind] 0 asks for JSON, kind 1 names the app as the web view
 * does (user agent).
 */
class AppInterceptor(val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // Only 0 is special: 1 and any other value set the User-Agent.
        when (kind) {
            0 -> request.header("Accept", "application/json")
            else -> request.header("User-Agent", "Sm-App-Android/1.1.16")
        }
        return chain.proceed(request.build())
    }
}
