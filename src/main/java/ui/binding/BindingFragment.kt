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
    var viewBinding: B? = null
    val binding: B get() = viewBinding!!

    /**
     * Nothing is resolved at construction; the suppliers run only on the first viewModel read.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModelLazy: ViewModelLazy<VM> = ViewModelLazy(
        viewModelClass,
        FragmentViewModelSupplier(this, 0) as () -> ViewModelStore,
        FragmentViewModelSupplier(this, 1) as () -> ViewModelProvider.Factory,
        FragmentViewModelSupplier(this, 2) as () -> CreationExtras
    )

    open fun usesActivityScope(): Boolean {
        return false
    }

    val viewModel: VM get() {
        return viewModelLazy.value
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        viewBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // The view lifecycle, not the fragment's, stops LiveData updates once onDestroyView runs.
        viewBinding?.lifecycleOwner = viewLifecycleOwner
        // Variable id 2 holds the view model.
        viewBinding?.setVariable(2, viewModel)
        val view = viewBinding?.root
        if (view is ViewGroup) {
            val layoutTransition = view.layoutTransition
            // CHANGING animates child size changes, which a layout transition leaves off by
            // default.
            layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        }
        return view
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old views be collected while the fragment itself lives on.
        viewBinding = null
    }
}
