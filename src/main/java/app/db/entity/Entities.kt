/*
 * Plain data rows of three tables; JvmField exposes each property as a public field for Java
 * access.
 */
package app.db.entity

/**
 * A push action kept for the page (table actionData of the in-memory database): the action's JSON
 * and the page [url] it belongs to. An [id] of 0 lets the database number the row.
 */
data class ActionDataEntity(@JvmField val actionData: String, @JvmField val id: Int, @JvmField val url: String?) {
    /**
     * The argument order differs from the primary constructor: payload becomes actionData, url
     * stays last and id is fixed at 0.
     */
    constructor(payload: String, url: String?) : this(payload, 0, url)
}

/** The row of table app_status: the page open in the app, the last opened one, and whether the app is in the foreground. */
data class AppStatusEntity(@JvmField val id: Int, @JvmField val openUrl: String?, @JvmField val lastOpenedUrl: String?, @JvmField val isInForeground: Boolean)

/** A row of table login: the login cookie's value for a URL. */
data class LoginEntity(@JvmField val url: String, @JvmField val cookieValue: String?)
