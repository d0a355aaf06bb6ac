/*
 * Every per-country call takes a nullable country code, so implementations decide what a null code
 * means; only identifyUser suspends and must run in a coroutine.
 */
package app.push.handler

/**
 * The app's side of the marketing SDK: set up per country, forget or identify the customer, and
 * the country's tokens.
 */
interface DorsalinService {
    fun getDorsalinProjectToken(countryCode: String?): String

    fun getDorsalinAuthToken(countryCode: String?): String

    fun initDorsalin(countryCode: String?)

    fun anonymizeUser(countryCode: String?)

    suspend fun identifyUser(sportUser: String?)

    fun fetchFirebaseToken()
}
