/*
 * Each method is one call the page script can make; only shareLink carries an argument.
 */
package app.webview

/** The calls the page can make on window.sportisimoNative. */
interface JsBridgeTarget {
    fun getAppVersion()
    fun getNotificationToken()
    fun openSettings()
    fun readyToReceiveNotifications()
    fun shareLink(link: String)
}
