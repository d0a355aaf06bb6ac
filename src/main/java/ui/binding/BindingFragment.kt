/*
 * Base fragment that inflates a data-binding layout, binds a lazily created view model into it and
 * clears the binding when the view goes away. The view model comes from a ViewModelLazy whose
 * suppliers pick either the activity's store or the fragment's own. The choice depends on
 * usesActivityScope, so that answer must be fixed before the view model is first read.
 */
package ui.binding

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

abstract class BindingFragment<B : ViewDataBinding, VM : ViewModel>(val layoutId: Int, viewModelClass: KClass<VM>) : Fragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView, and is null outside that span.
     */
    var binding: B? = null

    /**
     * Suppliers 0, 1 and 2 provide the store, the factory and the creation extras, and none runs
     * until value is first read.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModelLazy: ViewModelLazy<ViewModel> = ViewModelLazy(
        viewModelClass as KClass<ViewModel>,
        FragmentViewModelSupplier(this, 0) as () -> ViewModelStore,
        FragmentViewModelSupplier(this, 1) as () -> ViewModelProvider.Factory,
        FragmentViewModelSupplier(this, 2) as () -> CreationExtras
    )

    /**
     * Returns false by default; a subclass returns true to share the activity's view model.
     */
    open fun usesActivityViewModel(): Boolean {
        return false
    }

    /** Whether the view model belongs to the activity, shared by its fragments. */
    open fun usesActivityScope(): Boolean = usesActivityViewModel()

    /** The view model, typed. */
    @Suppress("UNCHECKED_CAST")
    @get:JvmName("viewModel")
    val viewModel: VM get() = getViewModel() as VM

    fun getViewModel(): ViewModel {
        return viewModelLazy.value
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without attaching it, because the fragment attaches the returned
        // view itself.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Binding to the view's lifecycle stops observers when the view is destroyed, even if the
        // fragment remains.
        binding?.lifecycleOwner = viewLifecycleOwner
        // Variable id 2 holds the view model.
        binding?.setVariable(2, getViewModel())
        val view = binding?.root
        if (view is ViewGroup) {
            // The CHANGING animation is enabled only when the root is a ViewGroup that already has
            // a layout transition.
            val layoutTransition = view.layoutTransition
            layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        }
        return view
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
