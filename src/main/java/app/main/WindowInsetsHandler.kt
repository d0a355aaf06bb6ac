package app.main

import S.o0_2

import android.view.View
import android.view.ViewGroup

import one.adastra.sportisimo.MainActivity

public class WindowInsetsHandler(
  public val activity: MainActivity,
) : S.v_2, P.d_2 {
  public override fun c(): Boolean = activity.initialized

  public override fun m(view: View, insets: o0_2): o0_2 {
    val impl = insets.a
    // The status bar view takes the status bar height; the nav host gets top and bottom margins
    // from the combined insets.
    val statusBarHeight = impl.f(1).b
    val systemInsets = impl.f(135)
    activity.binding.statusBar.layoutParams.height = statusBarHeight
    val navHostFragment = activity.binding.navHostFragment
    val params = navHostFragment.layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = systemInsets.b
    params.bottomMargin = systemInsets.d
    // Reassigning the layout params makes the view lay out again with the new margins.
    navHostFragment.layoutParams = params
    return o0_2.b
  }
}
