package m6

import okhttp3.ConnectionSpec
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import java.util.concurrent.TimeUnit

/** OkHttp's public classes under the names the app's component uses. */
typealias H_2 = OkHttpClient
typealias S_2 = TlsVersion

/** The client of [builder]'s settings. */
fun H_2(builder: G_2): OkHttpClient = builder.build()

/**
 * OkHttpClient.Builder's settings as the app's component sets them: interceptors ([a]), connection
 * specs [o], call/connect/read/write timeouts [s], [t], [u], [v] in milliseconds, cookie jar [j].
 */
class G_2 {
    private val interceptors = ArrayList<Interceptor>()
    var o: List<ConnectionSpec>? = null
    var s: Int? = null
    var t: Int? = null
    var u: Int? = null
    var v: Int? = null
    var j: CookieJar? = null

    fun a(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    fun build(): OkHttpClient = OkHttpClient.Builder().apply {
        interceptors.forEach { addInterceptor(it) }
        o?.let { connectionSpecs(it) }
        s?.let { callTimeout(it.toLong(), TimeUnit.MILLISECONDS) }
        t?.let { connectTimeout(it.toLong(), TimeUnit.MILLISECONDS) }
        u?.let { readTimeout(it.toLong(), TimeUnit.MILLISECONDS) }
        v?.let { writeTimeout(it.toLong(), TimeUnit.MILLISECONDS) }
        j?.let { cookieJar(it) }
    }.build()
}

/** ConnectionSpec.Builder started from [spec]: [e] sets the TLS versions, [a] builds. */
class p_2(spec: ConnectionSpec) {
    private val builder = ConnectionSpec.Builder(spec)

    fun e(vararg versions: TlsVersion) {
        builder.tlsVersions(*versions)
    }

    fun a(): ConnectionSpec = builder.build()
}

/** The connection specs the component starts from. */
object q {
    val e: ConnectionSpec = ConnectionSpec.MODERN_TLS
}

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
