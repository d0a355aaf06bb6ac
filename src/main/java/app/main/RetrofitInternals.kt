/*
 * The InvocationHandler behind a dynamic proxy of an API interface. It builds one Retrofit lazily
 * from RetrofitSettings, creates a real service per interface on the first call, caches it in the
 * settings' services map and forwards each call reflectively. The platform objects supply empty
 * default factory lists and no callback executor.
 */
package app.main

import okhttp3.HttpUrl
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
class ServiceInvocationHandler(val service: RetrofitSettings) : InvocationHandler {
    /**
     * Built on the first API call, so a wrong type for baseUrl or client fails then, not at
     * construction. Only entries of the right factory type are added; others are skipped.
     */
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(service.baseUrl as HttpUrl)
            .client(service.client as OkHttpClient)
            .apply { service.converterFactories.orEmpty().filterIsInstance<Converter.Factory>().forEach { addConverterFactory(it) } }
            .apply { service.callAdapterFactories.orEmpty().filterIsInstance<CallAdapter.Factory>().forEach { addCallAdapterFactory(it) } }
            .build()
    }

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        val arguments = args ?: emptyArray()
        // equals, hashCode and toString run on the handler itself, not on a Retrofit service.
        if (method.declaringClass == Any::class.java) return method.invoke(this, *arguments)
        @Suppress("UNCHECKED_CAST")
        val services = service.services as ConcurrentHashMap<Any?, Any?>
        // On a ConcurrentHashMap, getOrPut may call create twice under a race but keeps only one
        // service per interface.
        val target = services.getOrPut(method.declaringClass) { retrofit.create(method.declaringClass) }
        return try {
            method.invoke(target, *arguments)
        } catch (e: InvocationTargetException) {
            // Unwraps the reflection wrapper so callers see the service's own exception.
            throw e.targetException
        }
    }
}

/** The platform's defaults: no callback executor; Retrofit adds its default factories itself. */
object RetrofitPlatform {
    val callbackExecutor: Executor? = null
    val builtInFactories = BuiltInFactories
}

/**
 * Both factory lists are always empty, whatever executor is passed.
 */
object BuiltInFactories {
    fun createDefaultCallAdapterFactories(executor: Executor?): List<Any?> = emptyList()

    fun createDefaultConverterFactories(): List<Any?> = emptyList()
}

/** Place of Retrofit's built-in converters, which the real Retrofit puts first itself: converts nothing. */
class BuiltInConverters(val kind: Int) : Converter.Factory()
