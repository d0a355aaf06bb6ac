/*
 * Implements four injector interfaces with empty methods, so the fragments passed in get no fields
 * set here. Each method accepts any Fragment without a cast.
 */
package app.main

import androidx.fragment.app.Fragment
import app.webinit.GeneratedAppComponent
import countries.CountriesDialogInjector
import countries.CountrySelectionInjector
import onboarding.OnboardingFragmentInjector

/** The fragments' component on the app's singleton [appComponent]. */
class AppComponentImpl(val appComponent: AppComponent) :
    CountrySelectionInjector, CountriesDialogInjector, OnboardingFragmentInjector, GeneratedAppComponent {

  override fun injectCountrySelectionFragment(fragment: Fragment) {}

  override fun injectCountriesDialog(dialog: Fragment) {}

  override fun injectOnboardingFragment(fragment: Fragment) {}

  override fun injectWebContentFragment(fragment: Fragment) {}
}
