/*
 * Keeps the SplashScreen that install returns, so a later call can set a keep-on-screen condition
 * on it.
 */
package support

import android.app.Activity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

/** The activity's splash screen (androidx.core's SplashScreen, which picks the API's own way). */
open class SplashController(val activity: Activity) {
    private var splashScreen: SplashScreen? = null

    fun install() {
        splashScreen = activity.installSplashScreen()
    }

    /**
     * install must run first; before it the field is null and this call throws.
     */
    fun setKeepOnScreenCondition(condition: SplashScreen.KeepOnScreenCondition) {
        splashScreen!!.setKeepOnScreenCondition(condition)
    }
}
