package E3

/**
 * The Retrofit service's settings as the app's component collects them: [r] the services created
 * so far, [s] the HTTP client, [t] the base URL, [u] the converter factories, [v] the call-adapter
 * factories. x7.N_2 builds the real Retrofit from them.
 */
class C_2(val kind: Int) {
    var r: Any? = null
    var s: Any? = null
    var t: Any? = null
    var u: List<Any?>? = null
    var v: List<Any?>? = null
}
