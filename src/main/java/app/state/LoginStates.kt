/*
 * The three login states the web screen tells apart by the sm_psi cookie: a present value, the
 * value 0, or no cookie at all.
 */
package app.state

import one.adastra.sportisimo.feature.webview.data.LoginState

/** A logged-in session; [loginMarker] is the value of the page's sm_psi cookie. */
interface Authenticated : LoginState {
    val loginMarker: String
}

/** The sm_psi cookie is "0": the user logged out. */
object LoggedOutState : LoginState

/** No sm_psi cookie. */
object NotLoggedInState : LoginState
