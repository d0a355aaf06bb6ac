/*
 * Connects the app to the Dorsalin SDK for push and customer tracking, using per-country project
 * and authorization tokens that come from native code. The native library loads when the class is
 * first used, before any token call. initDorsalin must run first, because the other operations
 * return early while the SDK is not initialized. identifyUser waits five seconds before sending
 * the customer ids and device properties. anonymizeUser can switch to another country's project.
 */
package one.adastra.sportisimo.feature.push.service

import androidx.core.app.NotificationManagerCompat
import notifications.NotificationsHelper
import app.push.handler.DorsalinService
import android.content.Context
import android.os.Build
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.models.DorsalinProject
import com.dorsalin.sdk.models.PropertiesList
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.delay
import one.adastra.sportisimo.R
import kotlin.time.Duration.Companion.seconds

class EnabledDorsalinService(
    val notificationsHelper: NotificationsHelper,
    val context: Context,
) : DorsalinService {

    /**
     * This is implemented in the native library loaded below, which receives the country code as
     * given, including null.
     */
    override external fun getDorsalinProjectToken(countryCode: String?): String

    override external fun getDorsalinAuthToken(countryCode: String?): String

    companion object {
        /**
         * Runs once, when the class is initialized, so the external token methods are bound before
         * any instance calls them.
         */
        init {
            System.loadLibrary("dorsalin_api_keys")
        }
    }

    override fun initDorsalin(countryCode: String?) {
        Dorsalin.checkPushSetup = false
        // The "Token " prefix is added here and again in anonymizeUser, so both build the
        // authorization value the same way.
        val dorsalinAuthToken = "Token ${getDorsalinAuthToken(countryCode)}"
        Dorsalin.init(
            context = context,
            configuration = DorsalinConfiguration(
                projectToken = getDorsalinProjectToken(countryCode),
                authorization = dorsalinAuthToken,
                baseURL = context.getString(R.string.IN_APP_MESSAGES_PROJECT_ID),
                tokenTrackFrequency = DorsalinConfiguration.TokenFrequency.EVERY_LAUNCH,
            ),
        )
    }

    override fun anonymizeUser(countryCode: String?) {
        if (!Dorsalin.isInitialized) return
        Dorsalin.anonymize(
            dorsalinProject = countryCode?.let { selectedCountryCode ->
                DorsalinProject(
                    baseUrl = context.getString(R.string.IN_APP_MESSAGES_PROJECT_ID),
                    projectToken = getDorsalinProjectToken(selectedCountryCode),
                    authorization = "Token ${getDorsalinAuthToken(selectedCountryCode)}",
                )
            },
        )
    }

    override suspend fun identifyUser(sportUser: String?) {
        if (!Dorsalin.isInitialized) return

        // This suspends for 5000 ms without blocking the thread, and cancelling the coroutine here
        // means identification is never sent.
        delay(5.seconds.inWholeMilliseconds)

        val isPushEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val customerIds = CustomerIds()
        // A trailing "-1" or "-0" is removed, so "12345-1" is sent as "12345", while "12345-2" is
        // sent unchanged.
        sportUser?.let { // if we have a user id, add it as `registered` id
            customerIds.withId(
                "registered",
                if (sportUser.endsWith("-1") || sportUser.endsWith("-0"))
                    sportUser.dropLast(2)
                else
                    sportUser,
            )
        }
        // The cookie id is added even when sportUser is null, so an anonymous user is still
        // identified by it.
        customerIds.withId("mobileapp_cookie", Dorsalin.customerCookie)

        Dorsalin.identifyCustomer(
            customerIds = customerIds,
            properties = PropertiesList(
                hashMapOf<String, Any>(
                    "google_push_notification_authorized" to if (isPushEnabled) 1 else 0,
                    "device_model" to "${Build.MANUFACTURER}_${Build.MODEL}",
                    "device_os" to "Android_${Build.VERSION.RELEASE}",
                ),
            ),
        )
    }

    /**
     * The token is fetched asynchronously, and its value is only passed to say. No failure
     * listener is attached.
     */
    override fun fetchFirebaseToken() {
        if (!Dorsalin.isInitialized) return
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                say("dorsalin_token :: $token")
            }
    }
}
