/*
 * Wraps a link string as a Shareable, compared by that string.
 */
package app.state

data class ShareLink(val link: String) : Shareable
