/*
 * The component's entry point for the countries dialog; it accepts any Fragment.
 */
package countries

import androidx.fragment.app.Fragment

interface CountriesDialogInjector {
    fun injectCountriesDialog(dialog: Fragment)
}
