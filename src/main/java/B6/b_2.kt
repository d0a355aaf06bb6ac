package B6

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/** HttpLoggingInterceptor whose level is set as its ordinal [b] (0 none, 1 basic, 2 headers, 3 body). */
class b_2 : Interceptor {
    var b = 0
    private val logging = HttpLoggingInterceptor()

    override fun intercept(chain: Interceptor.Chain): Response {
        logging.level = HttpLoggingInterceptor.Level.values()[b]
        return logging.intercept(chain)
    }
}
