package app.visibility

import app.db.entity.ActionDataEntity

/** The action data the web screen keeps for its page: a row of table actionData. */
typealias ActionData = ActionDataEntity

/**
 * The app's visibility as the settings keep it: in the foreground ([enabled]) on the page
 * [target] (table app_status), and the push action kept for that page (table actionData).
 */
data class AppStatus(val enabled: Boolean, val target: String?, val lastOpenedUrl: String?, val actionData: ActionData?) {
    /** [enabled], as the push side reads it. */
    val active: Boolean get() = enabled
}
