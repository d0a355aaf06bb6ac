package app.notification

/**
 * A notification queued for the page's "sm_notification" event: [body] is its action data, and
 * [actionDataString] the URL of the page it is bound to (null: any page), [id] its row in table actionData.
 */
data class NotificationEvent(val actionDataString: String?, val body: String, val id: Int)
