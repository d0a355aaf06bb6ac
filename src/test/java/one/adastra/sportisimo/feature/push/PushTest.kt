/*
 * Feeds FCM RemoteMessages and new tokens straight into a real MessagingService built by
 * Robolectric. The tests check the notifications it posts, the deep-link PendingIntent behind
 * them, and what reaches the Dorsalin object. Payload JSON sits under the data key json, wrapped
 * by inactive in an inactiveAppData object. Data whose source is Dorsalin.PUSH_SOURCE goes to
 * Dorsalin instead. Notifications are built on coroutines and image loads, so tests poll the main
 * looper before asserting. Dorsalin keeps process-wide state, which is reset around every test.
 */
package one.adastra.sportisimo.feature.push

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavController
import androidx.startup.InitializationProvider
import app.countries.ui.CountriesViewModel
import app.countries.ui.dorsalinDomainSync
import app.main.AppComponent
import generated.ComponentHolder
import keys.KeySet
import com.dorsalin.sdk.Dorsalin
import com.google.firebase.messaging.RemoteMessage
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import one.adastra.sportisimo.MainActivity
import one.adastra.sportisimo.R
import one.adastra.sportisimo.feature.push.service.EnabledDorsalinService
import one.adastra.sportisimo.feature.push.service.MessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vmfactory.InjectingViewModelFactory

/** Push messages and tokens reach the real MessagingService as FCM delivers them. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Looked up on each use. shadowOf(manager) exposes every notification posted, while
     * activeNotifications lists only those not cancelled.
     */
    private val manager get() = app.getSystemService(NotificationManager::class.java)
    private lateinit var service: MessagingService

    @Before
    fun setUp() {
        Dorsalin.reset()
        // The host's part: Android creates the manifest's startup provider (it starts Firebase).
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Creates the service and runs its onCreate before any message is delivered.
        service = Robolectric.setupService(MessagingService::class.java)
    }

    /** The SDK stand-in is process-wide: other tests start from an uninitialised SDK too. */
    @After
    fun tearDown() = Dorsalin.reset()

    private fun message(id: String, json: String) =
        RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId(id).addData("json", json).build()

    /**
     * Wraps the given fields, so a single title field becomes an object holding only that title
     * under inactiveAppData.
     */
    private fun inactive(fields: String) = """{"inactiveAppData":{$fields}}"""

    /** Lets the service's coroutines (and Coil's main-thread steps) run until [count] notifications are up. */
    private fun awaitNotifications(count: Int): List<Notification> {
        // At most 400 passes of idling plus a 10 ms sleep. Returns whatever is posted even if
        // fewer than count, so the caller's assertions report the shortfall.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(manager).allNotifications.size >= count) return shadowOf(manager).allNotifications
            Thread.sleep(10)
        }
        return shadowOf(manager).allNotifications
    }

    @Test
    fun dataMessageBecomesNotificationThatOpensTheWebScreen() {
        val picture = File(app.cacheDir, "picture.png")
        // A real 40x20 PNG on disk, passed as a file URI, so the big picture loads without a
        // network.
        ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", picture)
        val json = inactive(
            """"title":"Sale","text":"Half price","imageData":{"source":"${picture.toURI()}"},
            "smallIconData":{"source":"http://localhost:1/small.png"},"largeIconData":{"source":"http://localhost:1/large.png"},
            "actionData":{"urlData":{"url":"https://www.sportisimo.cz/sale","paramsData":[{"name":"utm","value":"push"}]}},
            "buttonsData":[{"title":"No action"},{"title":"Open","actionData":{"urlData":{"url":"https://www.sportisimo.cz/b"}}}]"""
        )
        // paramsData gets appended to the action URL, and the first button has no actionData.
        service.onMessageReceived(message("0:1%abc", json))

        val notification = awaitNotifications(1).single()
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Half price", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(app.getString(R.string.default_notitfication_channel_id), notification.channelId)
        assertEquals(app.getString(2131820764), manager.getNotificationChannel(notification.channelId).name)
        // Both icon URLs fail: the placeholders stand in; the big picture is the payload's image.
        assertNotNull(notification.smallIcon)
        assertNotNull(notification.getLargeIcon())
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE))
        // The button without an action is skipped, the one after it stays.
        assertEquals(listOf("Open"), notification.actions.map { it.title.toString() })

        // The content PendingIntent's last saved intent is the deep-link intent a tap would send.
        val intent = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // KEY_DEEP_LINK_IDS lists the destinations of the deep link, and it must include the web
        // screen.
        assertTrue(R.id.web_view in intent.getIntArrayExtra(NavController.KEY_DEEP_LINK_IDS)!!)
        val extras = intent.getBundleExtra(NavController.KEY_DEEP_LINK_EXTRAS)!!
        // Name utm and value push become the query ?utm=push appended to the action URL.
        assertEquals("https://www.sportisimo.cz/sale?utm=push", extras.getString("url"))
        assertTrue(extras.getString("actionData")!!.contains("https://www.sportisimo.cz/sale"))
        // The notification id is the hash of the message id's part after the last %: for 0:1%abc,
        // that is "abc".hashCode().
        assertEquals("0:1%abc".split('%').last().hashCode(), extras.getInt("notification_id_extras"))
    }

    @Test
    fun expiredMessageIsDropped() {
        // The first validTo lies in the past, so that message is dropped; the second lies ahead
        // and is shown.
        service.onMessageReceived(message("0:1%old", inactive(""""title":"Old","validTo":"2020-01-01T00:00:00Z"""")))
        service.onMessageReceived(message("0:1%new", inactive(""""title":"New","validTo":"2999-01-01T00:00:00Z"""")))
        awaitNotifications(1)
        // Waiting past the first notification gives the other message time to be posted too, if it
        // were, before the list is checked.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("New"), shadowOf(manager).allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) })
    }

    @Test
    fun replaceInGroupCancelsTheGroupsEarlierNotifications() {
        service.onMessageReceived(message("0:1%first", inactive(""""title":"First","group":"sale-group"""")))
        // The first must be up before the second arrives, or the group would have nothing to
        // replace.
        awaitNotifications(1)
        service.onMessageReceived(
            message("0:1%second", inactive(""""title":"Second","group":"sale-group","replaceInGroup":true"""))
        )
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            // Notifications cancelled by the replacement drop out of activeNotifications, unlike
            // allNotifications.
            if (manager.activeNotifications.any { it.notification.extras.getString(Notification.EXTRA_TITLE) == "Second" }) {
                return@repeat
            }
            Thread.sleep(10)
        }
        // Only the second remains, because replaceInGroup cancelled the earlier one in sale-group.
        assertEquals(listOf("Second"), manager.activeNotifications.map { it.notification.extras.getString(Notification.EXTRA_TITLE) })
    }

    @Test
    fun sdkPayloadGoesToTheSdk() {
        val data = mapOf("source" to Dorsalin.PUSH_SOURCE, "title" to "From the SDK")
        // A message with data only and no id; its source value marks it for Dorsalin.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())
        // Checked without idling the looper, so the hand-off happens inside onMessageReceived, and
        // the map arrives unchanged.
        assertEquals(listOf(data), Dorsalin.receivedMessages)
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun newTokenIsStoredAndHandedToTheSdkOnceInitialised() {
        service.onNewToken("token-1")
        // The token is stored under key_firebase_token in the repository's SharedPreferences even
        // before init, while Dorsalin gets none.
        assertEquals("token-1", service.pushRepository.sharedPreferences.getString("key_firebase_token", null))
        assertNull(Dorsalin.pushToken)

        // After initDorsalin, a new token reaches Dorsalin as well as the preferences.
        service.dorsalinService.initDorsalin("cz")
        service.onNewToken("token-2")
        assertEquals("token-2", Dorsalin.pushToken)
        assertEquals("token-2", service.pushRepository.sharedPreferences.getString("key_firebase_token", null))
    }

    @Test
    fun sdkLifecycleInitAnonymizeIdentifyToken() {
        val dorsalin = service.dorsalinService as EnabledDorsalinService
        // Before init nothing reaches the SDK.
        dorsalin.anonymizeUser("cz")
        dorsalin.fetchFirebaseToken()
        runBlocking { dorsalin.identifyUser("42-1") }
        assertFalse(Dorsalin.isInitialized)
        assertNull(Dorsalin.customerIds)

        // The native stand-in holds no keys: empty tokens.
        assertEquals("", dorsalin.getDorsalinProjectToken("cz"))
        dorsalin.initDorsalin("cz")
        assertTrue(Dorsalin.isInitialized)
        // Push setup checking stays off after init.
        assertFalse(Dorsalin.checkPushSetup)
        val configuration = Dorsalin.configuration!!
        // The authorization is the Token prefix followed by the project token, which is empty
        // here, hence the trailing space.
        assertEquals("Token ", configuration.authorization)
        // baseURL comes from the IN_APP_MESSAGES_PROJECT_ID string resource.
        assertEquals(app.getString(R.string.IN_APP_MESSAGES_PROJECT_ID), configuration.baseURL)

        val cookie = Dorsalin.customerCookie
        // Anonymising, here for another country, replaces the customer cookie.
        dorsalin.anonymizeUser("sk")
        assertNotEquals(cookie, Dorsalin.customerCookie)

        // The registered id is the part of 42-1 before the dash. It is paired with the current
        // cookie, and push is marked authorized with 1.
        runBlocking { dorsalin.identifyUser("42-1") }
        val ids = Dorsalin.customerIds!!.ids
        assertEquals("42", ids["registered"])
        assertEquals(Dorsalin.customerCookie, ids["mobileapp_cookie"])
        assertEquals(1, Dorsalin.customerProperties!!.properties["google_push_notification_authorized"])

        // The FCM token task has no server here; asking for it must not break anything.
        dorsalin.fetchFirebaseToken()
        // Runs the token task's callbacks; the test only requires that nothing throws.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun emptyNativeTokensSendTheDomainToTheRunnerInsteadOfInitialising() {
        val component = (app as ComponentHolder).generatedComponent() as AppComponent
        val factory = InjectingViewModelFactory(KeySet(), ViewModelProvider.NewInstanceFactory(), component)
        // The view model comes from InjectingViewModelFactory with the generated component, in a
        // throwaway ViewModelStore.
        val viewModel = ViewModelProvider(ViewModelStore(), factory)[CountriesViewModel::class.java]
        // Takes sk from the URL's host and, with no project token, sends it to runner instead of
        // initialising Dorsalin.
        runBlocking { viewModel.dorsalinDomainSync("https://www.sportisimo.sk/?sm_c=7-1") }
        // tryReceive does not suspend, and getOrNull gives null if nothing was sent.
        assertEquals("sk", viewModel.runner.tryReceive().getOrNull())
        assertFalse(Dorsalin.isInitialized)
        assertNull(Dorsalin.customerIds)
    }
}
