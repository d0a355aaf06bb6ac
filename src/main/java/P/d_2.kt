package P

import androidx.core.splashscreen.SplashScreen

/** The splash screen's keep-on-screen condition, answered by [c]. */
fun interface d_2 : SplashScreen.KeepOnScreenCondition {
    fun c(): Boolean

    override fun shouldKeepOnScreen(): Boolean = c()
}
