package x7

import E3.C_2
import m6.BaseUrl
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

/**
 * The API proxy's handler: each call goes to the service the real Retrofit, built from [service]'s
 * settings, creates for the API interface.
 */
class N_2(val service: C_2) : InvocationHandler {
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl((service.t as BaseUrl).url)
            .client(service.s as OkHttpClient)
            .apply { service.u.orEmpty().filterIsInstance<Converter.Factory>().forEach { addConverterFactory(it) } }
            .apply { service.v.orEmpty().filterIsInstance<CallAdapter.Factory>().forEach { addCallAdapterFactory(it) } }
            .build()
    }

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        val arguments = args ?: emptyArray()
        if (method.declaringClass == Any::class.java) return method.invoke(this, *arguments)
        @Suppress("UNCHECKED_CAST")
        val services = service.r as ConcurrentHashMap<Any?, Any?>
        val target = services.getOrPut(method.declaringClass) { retrofit.create(method.declaringClass) }
        return try {
            method.invoke(target, *arguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}

/** The platform's defaults: no callback executor; Retrofit adds its default factories itself. */
object H_2 {
    val a: Executor? = null
    val c = PlatformDefaults
}

object PlatformDefaults {
    fun a(executor: Executor?): List<Any?> = emptyList()

    fun c(): List<Any?> = emptyList()
}

/** Place of Retrofit's built-in converters, which the real Retrofit puts first itself: converts nothing. */
class b_2(val kind: Int) : Converter.Factory()
