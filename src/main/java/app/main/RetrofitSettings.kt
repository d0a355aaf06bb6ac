/*
 * A mutable holder of Retrofit building blocks: every field starts null and is loosely typed, so
 * whoever builds from it must set and cast each one.
 */
package app.main

/**
 * The Retrofit service's settings as the app's component collects them: [services] the services
 * created so far, [client] the HTTP client, [baseUrl] the base URL, [converterFactories] the
 * converter factories, [callAdapterFactories] the call-adapter factories. ServiceInvocationHandler
 * builds the real Retrofit from them.
 */
class RetrofitSettings(val kind: Int) {
    var services: Any? = null
    var client: Any? = null
    var baseUrl: Any? = null
    var converterFactories: List<Any?>? = null
    var callAdapterFactories: List<Any?>? = null
}
