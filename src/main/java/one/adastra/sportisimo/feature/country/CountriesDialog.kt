/*
 * Shows the country list as a dialog fragment whose context, layout inflater and dependencies come
 * from a generated component. Either onAttach overload builds the context wrapper and injects the
 * fragment once, after which getContext and onGetLayoutInflater hand out that wrapper.
 * onCreateView inflates and binds the layout with CountriesViewModel, onViewCreated fills the
 * recycler view and starts CountriesDialogCollector, and onDestroyView drops the binding, so
 * onDataLoaded does nothing once the view is gone.
 */
package one.adastra.sportisimo.feature.country

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding.RecyclerViewBinding
import checks.StateChecks
import components.ComponentManager
import components.HiltContextWrapper
import contexts.ContextFlags
import countries.CountriesDialogCollector
import countries.CountriesDialogInjector
import countries.CountriesViewModel
import app.countries.ui.CountryListAdapter
import databindingsupport.BindingUtil
import entrypoints.EntryPointAccess
import extensions.UiExtensions
import fragments.ViewModelProducer
import generated.ComponentHolder
import one.adastra.sportisimo.R
import viewmodels.LazyViewModel

class CountriesDialog : DialogFragment(), ComponentHolder {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: ViewDataBinding? = null
    var contextWrapper: HiltContextWrapper? = null
    /**
     * Read from the base context when the wrapper is first built; decides whether getContext
     * returns null when there is no base context.
     */
    var getContextFixDisabled = false

    @Volatile
    var componentManager: ComponentManager? = null

    val layoutId: Int = R.layout.country_item_view

    val viewModel: ViewModel by LazyViewModel(
        CountriesViewModel::class,
        ViewModelProducer(this, 0),
        ViewModelProducer(this, 1),
        ViewModelProducer(this, 2),
    )

    val lock = Any()
    var injected = false
    val activityScope: Boolean = true

    /**
     * Both attach overloads may run; the shared injected flag makes injection happen once,
     * whichever comes first.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Resolves the generated injector; the injection itself leaves no further work here
            (generatedComponent() as CountriesDialogInjector).injectCountriesDialog(this)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Fails when the fragment is attached to an activity other than the one its existing
        // wrapper belongs to; the first attach passes because the wrapper is still null.
        StateChecks.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as CountriesDialogInjector).injectCountriesDialog(this)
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
     * With no base context this returns null unless the flag was read as disabled, in which case
     * the wrapper is built if needed and returned.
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
     * Builds the wrapper only once, so later calls keep the first base context and flag.
     */
    fun initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = HiltContextWrapper(super.getContext(), this)
            getContextFixDisabled = ContextFlags.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container and stores the binding; variable 2 receives
        // the view model, which is created here on first access.
        val layout = layoutId
        val view = inflater.inflate(layout, container, false)
        val viewBinding = BindingUtil.mapper.getDataBinder(null, view, layout)
        viewBinding.setLifecycleOwner(viewLifecycleOwner)
        viewBinding.setVariable(2, viewModel)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The list has arrived: the loading indicator gives way to it. */
    fun onDataLoaded() {
        binding?.root?.findViewById<View>(R.id.progress_loading)?.visibility = View.GONE
    }

    /**
     * Cloning with a HiltContextWrapper gives views inflated by this dialog the wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(HiltContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Non-null here because onCreateView has just set it.
        val listBinding = binding!! as RecyclerViewBinding
        val recyclerView = listBinding.recyclerView
        recyclerView.adapter = CountryListAdapter(viewModel)
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the divider drawable is missing, the decoration keeps its own default.
        val drawable = requireContext().getDrawable(R.drawable.divider)
        if (drawable != null) {
            divider.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(divider)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Started after the list is set up, bound to this fragment's lifecycle.
        UiExtensions.launchOnLifecycle(this, CountriesDialogCollector(this, null))
    }
}
