/*
 * Shows the country selection screen through BindingFragment, which receives the layout and the
 * CountriesViewModel class, while this class supplies the generated-component plumbing. Either
 * onAttach overload wraps the base context and injects once; getContext, onGetLayoutInflater and
 * the view-model factory then go through that wrapper and component, and onViewCreated starts
 * CountrySelectionCollector.
 */
package one.adastra.sportisimo.feature.country

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import checks.StateChecks
import components.ComponentManager
import components.HiltContextWrapper
import contexts.ContextFlags
import app.binding.ItemDetailBinding
import countries.CountriesViewModel
import countries.CountrySelectionCollector
import countries.CountrySelectionInjector
import entrypoints.EntryPointAccess
import extensions.UiExtensions
import ui.binding.BindingFragment
import generated.ComponentHolder
import one.adastra.sportisimo.R

class CountrySelectionFragment : BindingFragment<ItemDetailBinding, CountriesViewModel>(
    R.layout.country_selection_fragment,
    CountriesViewModel::class,
), ComponentHolder {

    var contextWrapper: HiltContextWrapper? = null
    var getContextFixDisabled = false

    @Volatile
    var componentManager: ComponentManager? = null

    val lock = Any()
    /**
     * Shared by both onAttach overloads so injection runs only once.
     */
    var injected = false
    val activityScope: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Resolves the generated injector; the injection itself leaves no further work here
            (generatedComponent() as CountrySelectionInjector).injectCountrySelectionFragment(this)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Fails when the fragment is attached again to a different activity than the one its
        // wrapper belongs to.
        StateChecks.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as CountrySelectionInjector).injectCountrySelectionFragment(this)
        }
    }

    /**
     * Creates the component manager at most once, using double-checked locking over the volatile
     * field.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Reports the fixed value true to the base class.
     */
    override fun usesActivityScope(): Boolean {
        return activityScope
    }

    /**
     * Null when there is no base context unless the flag was read as disabled; otherwise the
     * wrapper built by initializeComponentContext.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !getContextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return EntryPointAccess.fragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    /**
     * Builds the wrapper only once, keeping the first base context and flag.
     */
    fun initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = HiltContextWrapper(super.getContext(), this)
            getContextFixDisabled = ContextFlags.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Inflated views receive the HiltContextWrapper as their context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(HiltContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the base class's onViewCreated, bound to this fragment's lifecycle.
        UiExtensions.launchOnLifecycle(this, CountrySelectionCollector(this, null))
    }

}
