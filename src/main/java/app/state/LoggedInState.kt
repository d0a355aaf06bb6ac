/*
 * Authenticated state holding a login marker, shown in parentheses in its text form.
 */
package app.state

data class LoggedInState(
    override val loginMarker: String
) : Authenticated {
    override fun toString() = "LoggedIn(loginMarker=${this.loginMarker})"
}
