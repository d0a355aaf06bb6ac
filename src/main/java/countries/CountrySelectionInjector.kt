/*
 * The component's entry point for the country screen; it accepts any Fragment.
 */
package countries

import androidx.fragment.app.Fragment

interface CountrySelectionInjector {
    fun injectCountrySelectionFragment(fragment: Fragment)
}
