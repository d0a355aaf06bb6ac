package ui.binding

// Kind 0 supplies the view model store, kind 1 the factory, any other kind the creation extras.
class FragmentViewModelSupplier(val fragment: BindingFragment<*, *>, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val bindingFragment = fragment
                // Activity scope lets fragments of one activity share a view model;
                // requireActivity throws if this fragment is not attached.
                if (bindingFragment.usesActivityScope()) bindingFragment.requireActivity().viewModelStore else bindingFragment.viewModelStore
            }
            1 -> fragment.defaultViewModelProviderFactory
            else -> fragment.defaultViewModelCreationExtras
        }
    }
}
