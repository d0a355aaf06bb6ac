/*
 * Sizes the status bar placeholder and the navigation host's margins from system insets. It also
 * keeps the splash screen up for as long as the activity's initialized flag is true.
 */
package app.main

import android.view.View
import android.view.ViewGroup

import androidx.core.splashscreen.SplashScreen
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import one.adastra.sportisimo.MainActivity

public class WindowInsetsHandler(
  public val activity: MainActivity,
) : OnApplyWindowInsetsListener, SplashScreen.KeepOnScreenCondition {
  public override fun shouldKeepOnScreen(): Boolean = activity.initialized

  public override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val statusBarHeight = insets.getInsets(1).top
    val systemInsets = insets.getInsets(135)
    activity.binding.statusBar.layoutParams.height = statusBarHeight
    val navHostFragment = activity.binding.navHostFragment
    val params = navHostFragment.layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = systemInsets.top
    params.bottomMargin = systemInsets.bottom
    navHostFragment.layoutParams = params
    // Returning CONSUMED stops these insets from reaching child views, so they are not applied a
    // second time below.
    return WindowInsetsCompat.CONSUMED
  }
}
