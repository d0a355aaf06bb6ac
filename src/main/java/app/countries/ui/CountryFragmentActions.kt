/*
 * These are navigation helpers for the country selection fragment. Each navigating helper runs
 * only if the current destination defines the matching action, so a call made after leaving this
 * screen does nothing instead of throwing from navigate. One helper opens a URL through UrlOpener
 * instead of navigating.
 */
package app.countries.ui

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.countries.R
import app.util.UrlOpener
import one.adastra.sportisimo.feature.country.CountrySelectionFragment

/**
 * The no-argument invoke delegates to erase_cookies, whose body only navigates to the about screen
 * with empty arguments.
 */
inline fun CountrySelectionFragment.invoke() = erase_cookies()

inline fun CountrySelectionFragment.invoke(url: String) {
  val navController = findNavController()
  // Navigate only when the current destination offers this action
  if (navController.currentDestination?.getAction(R.id.action_countrySelectionFragment_to_webviewFragment) != null) {
    // The webview destination receives the URL under "url" and an explicit null "actionData"
    // entry.
    navController.navigate(R.id.action_countrySelectionFragment_to_webviewFragment, Bundle().apply {
      putString("url", url)
      putString("actionData", null)
    })
  }
}

inline fun CountrySelectionFragment.openUrl(url: String) =
  UrlOpener.openUrl(requireContext(), url)

inline fun CountrySelectionFragment.erase_cookies() {
  val navController = findNavController()
  val args = Bundle()
  if (navController.currentDestination?.getAction(R.id.action_countrySelectionFragment_to_aboutFragment) != null) {
    navController.navigate(R.id.action_countrySelectionFragment_to_aboutFragment, args)
  }
}

inline fun CountrySelectionFragment.openSecondaryScreen() {
  val navController = findNavController()
  val args = Bundle()
  // Navigation action id of the second screen reachable from the country selection
  if (navController.currentDestination?.getAction(R.id.action_countrySelectionFragment_to_secondFragment) != null) {
    navController.navigate(R.id.action_countrySelectionFragment_to_secondFragment, args)
  }
}
