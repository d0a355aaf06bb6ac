// Stand-in for the marketing SDK's entry point `com.dorsalin.sdk.Dorsalin` (no registry serves the
// SDK). Written from the app's calls alone: it keeps the state those calls set and read, and talks to
// no server.
package com.dorsalin.sdk

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.models.DorsalinProject
import com.dorsalin.sdk.models.PropertiesList
import java.util.UUID

object Dorsalin {
    /** Value of the data key "source" that marks a push message as the SDK's own. */
    const val PUSH_SOURCE = "dorsalin"

    var checkPushSetup: Boolean = true

    var isInitialized: Boolean = false
        private set

    var configuration: DorsalinConfiguration? = null
        private set

    /** Anonymous id of this device's customer; a new one comes with init and with anonymize. */
    var customerCookie: String? = null
        private set

    var customerIds: CustomerIds? = null
        private set

    var customerProperties: PropertiesList? = null
        private set

    var pushToken: String? = null
        private set

    /** Push payloads handed to the SDK, oldest first. */
    val receivedMessages: MutableList<Map<String, String>> = mutableListOf()

    fun init(context: Context, configuration: DorsalinConfiguration) {
        this.configuration = configuration
        customerCookie = UUID.randomUUID().toString()
        isInitialized = true
    }

    /** Forgets the customer; a given project replaces the configured one's token, key and URL. */
    fun anonymize(dorsalinProject: DorsalinProject? = null) {
        if (dorsalinProject != null) {
            configuration = configuration?.copy(
                projectToken = dorsalinProject.projectToken,
                authorization = dorsalinProject.authorization,
                baseURL = dorsalinProject.baseUrl,
            )
        }
        customerIds = null
        customerProperties = null
        customerCookie = UUID.randomUUID().toString()
    }

    fun identifyCustomer(customerIds: CustomerIds, properties: PropertiesList) {
        this.customerIds = customerIds
        customerProperties = properties
    }

    fun trackPushToken(token: String) {
        pushToken = token
    }

    fun isDorsalinPushNotification(messageData: Map<String, String>): Boolean =
        messageData["source"] == PUSH_SOURCE

    fun handleRemoteMessage(
        applicationContext: Context,
        messageData: Map<String, String>?,
        manager: NotificationManager,
        showNotification: Boolean = true,
    ): Boolean {
        if (messageData == null || !isDorsalinPushNotification(messageData)) return false
        receivedMessages += messageData
        return true
    }

    /** Campaign links are not tracked here: no intent is the SDK's. */
    fun handleCampaignIntent(intent: Intent?, appContext: Context): Boolean = false

    /** Stand-in only: back to a fresh process's state, so each test starts uninitialised. */
    fun reset() {
        checkPushSetup = true
        isInitialized = false
        configuration = null
        customerCookie = null
        customerIds = null
        customerProperties = null
        pushToken = null
        receivedMessages.clear()
    }
}
