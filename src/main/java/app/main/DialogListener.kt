/*
 * Any kind other than 0 takes the second branch. value must be a String for kind 0, and a
 * CountryEntity or null otherwise, or the cast throws.
 */
package app.main

import entities.CountryEntity
import one.adastra.sportisimo.MainActivity

/** Redirect dialog actions: [kind] 0 follows the redirect [value], kind 1 opens the country's URL. */
class DialogListener(val kind: Int, val activity: MainActivity, val value: Any?) : () -> Unit {
  override fun invoke() = when (kind) {
    0 -> activity.navigateToDeepLink(value as String)
    else -> activity.navigateToDeepLink((value as CountryEntity?)?.urlData?.fullUrl)
  }
}
