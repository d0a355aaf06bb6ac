package splashcompat

import android.app.Activity
import support.SplashController

/** The splash screen on API 31 and up (SplashScreen installs the platform's one there). */
class SplashController31(activity: Activity) : SplashController(activity)
