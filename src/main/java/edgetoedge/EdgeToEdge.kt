/*
 * Lays a window out edge to edge: the window draws under the system bars, each bar takes the scrim
 * its style gives for the dark flag passed in, and the bar icons are set to contrast with that
 * scrim. The handler classes form a chain by API level, and each subclass adds one window setting
 * to its parent's. Because of the @RequiresApi annotations, the 29 and 30 variants may only be
 * created on those API levels or above. setUp and adjustLayoutInDisplayCutoutMode are independent
 * calls on the same window.
 */
package edgetoedge

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** A system bar's style: its scrim in light and in dark mode, and how dark mode is detected. */
class BarStyle(val lightScrim: Int, val darkScrim: Int, val detectDarkMode: (Resources) -> Boolean)

/**
 * Night mode counts only when the masked uiMode bits equal UI_MODE_NIGHT_YES; an undefined or NO
 * value counts as light.
 */
object BarStyleDefaults {
    /** Dark mode as the configuration's night mode says. */
    val detectDarkMode: (Resources) -> Boolean =
        { (it.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES }
}

/** The navigation bar's default scrims (those of androidx.activity's edge-to-edge). */
object ScrimColors {
    /**
     * White with alpha 0xe6, about 90 percent opaque.
     */
    val light = Color.argb(0xe6, 0xff, 0xff, 0xff)
    /**
     * A near-black grey (0x1b per channel) at half alpha (0x80).
     */
    val dark = Color.argb(0x80, 0x1b, 0x1b, 0x1b)
}

/** Lays the window out edge to edge, the bars coloured by their styles. */
open class EdgeToEdgeHandler {
    open fun setUp(
        statusBarStyle: BarStyle,
        navigationBarStyle: BarStyle,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    ) {
        // Passing false lets the content extend behind the status and navigation bars, so the
        // views must handle the insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = if (statusBarIsDark) statusBarStyle.darkScrim else statusBarStyle.lightScrim
        window.navigationBarColor = if (navigationBarIsDark) navigationBarStyle.darkScrim else navigationBarStyle.lightScrim
        WindowInsetsControllerCompat(window, view).run {
            // A light appearance means dark icons, so a dark bar gets light icons and a light bar
            // gets dark ones.
            isAppearanceLightStatusBars = !statusBarIsDark
            isAppearanceLightNavigationBars = !navigationBarIsDark
        }
    }

    /** Lets the content reach into short-edge display cutouts (API 28 and up). */
    open fun adjustLayoutInDisplayCutoutMode(window: Window) {
        // The cutout mode attribute exists only from API 28; below that the window keeps its
        // default.
        if (Build.VERSION.SDK_INT >= 28) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}

/** API 29: the system adds no contrast scrim to the status bar. */
@RequiresApi(29)
open class EdgeToEdgeHandler29 : EdgeToEdgeHandler() {
    override fun setUp(
        statusBarStyle: BarStyle,
        navigationBarStyle: BarStyle,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    ) {
        super.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark)
        // Stops the system from drawing its own translucent scrim over the status bar colour set
        // above.
        window.isStatusBarContrastEnforced = false
    }
}

/** API 30: the content reaches into every display cutout. */
@RequiresApi(30)
class EdgeToEdgeHandler30 : EdgeToEdgeHandler29() {
    override fun adjustLayoutInDisplayCutoutMode(window: Window) {
        // Replaces the parent's SDK check and its SHORT_EDGES choice, so the content also extends
        // into long-edge cutouts.
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}
