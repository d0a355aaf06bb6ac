package ui.binding

import one.adastra.sportisimo.feature.country.CountriesDialog

// Kind 0 supplies the view model store, kind 1 the factory, any other kind the creation extras.
class DialogViewModelSupplier(val dialog: CountriesDialog, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val countriesDialog = dialog
                // activityScope scopes the view model to the hosting activity, shared with the
                // country screen; otherwise the dialog's own store is used.
                if (countriesDialog.activityScope) countriesDialog.requireActivity().viewModelStore else countriesDialog.viewModelStore
            }
            1 -> dialog.defaultViewModelProviderFactory
            else -> dialog.defaultViewModelCreationExtras
        }
    }
}
