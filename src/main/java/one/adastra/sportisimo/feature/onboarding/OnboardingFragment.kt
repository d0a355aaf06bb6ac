/*
 * Shows the onboarding screen and makes itself injectable through a component taken from a
 * ComponentManager that is created lazily on first use. Attaching wraps the host context in a
 * HiltContextWrapper, and from then on getContext hands out that wrapper. Injection through
 * OnboardingFragmentInjector runs once, guarded by the injected flag. Once the view exists, state
 * collection is tied to the view lifecycle and the toolbar and first button are styled.
 */
package one.adastra.sportisimo.feature.onboarding

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import checks.StateChecks
import components.ComponentManager
import components.HiltContextWrapper
import contexts.ContextFlags
import databinding.FragmentOnboardingBinding
import entrypoints.EntryPointAccess
import generated.ComponentHolder
import lifecycle.launchWithViewLifecycle
import one.adastra.sportisimo.R
import onboarding.OnboardingFragmentInjector
import onboarding.OnboardingStateCollector
import onboarding.OnboardingViewModel
import ui.binding.BindingFragment

class OnboardingFragment : BindingFragment<FragmentOnboardingBinding, OnboardingViewModel>(
  R.layout.fragment_onboarding, OnboardingViewModel::class
), ComponentHolder {

  /**
   * Created once by initializeComponentContext and kept from then on; a non-null value also marks
   * an earlier attach for the check in onAttach(Activity).
   */
  var componentContext: HiltContextWrapper? = null
  var disableGetContextFix = false
  @Volatile
  var componentManager: ComponentManager? = null
  val componentManagerLock = Any()
  /**
   * Shared by both onAttach overloads; either may run during one attach, and the flag keeps
   * injection to a single run.
   */
  var injected = false

  override fun onAttach(context: Context) {
    super.onAttach(context)
    initializeComponentContext()
    if (!injected) {
      injected = true
      // The generated component must be this fragment's injector
      (generatedComponent() as OnboardingFragmentInjector).injectOnboardingFragment(this)
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val context = componentContext
    // On a second attach the wrapper already exists and must still resolve to the same activity,
    // otherwise the state check fails.
    StateChecks.checkState(context == null || ComponentManager.findActivity(context) === activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
    initializeComponentContext()
    if (!injected) {
      injected = true
      // The generated component must be this fragment's injector
      (generatedComponent() as OnboardingFragmentInjector).injectOnboardingFragment(this)
    }
  }

  override fun generatedComponent(): Any {
    // Double-checked with @Volatile, so one componentManager is built even when several threads
    // call generatedComponent() at once.
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = ComponentManager(this)
        }
      }
    }
    return componentManager!!.generatedComponent()
  }

  override fun getContext(): Context? {
    // With no host context and the flag off, callers get null instead of a wrapper around a
    // missing context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null
    }
    initializeComponentContext()
    return componentContext
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = EntryPointAccess.fragmentFactory(this, super.defaultViewModelProviderFactory)

  fun initializeComponentContext() {
    if (componentContext == null) {
      componentContext = HiltContextWrapper(super.getContext(), this)
      disableGetContextFix = ContextFlags.isGetContextFixDisabled(super.getContext())
    }
  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    // Each call wraps the inflater in a fresh HiltContextWrapper, unlike the single cached
    // componentContext.
    return inflater.cloneInContext(HiltContextWrapper(inflater, this))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    launchWithViewLifecycle(this, OnboardingStateCollector(this, null))

    // The !! throws NullPointerException if binding is still null when the view is created.
    binding!!.setupToolbar()
  }

  private fun FragmentOnboardingBinding.setupToolbar() {
    toolbar.run {
      setNavigationIcon(R.drawable.ic_go_back)
      setNavigationOnClickListener {
        activity?.onBackPressed()
      }
    }

    firstButton.apply {
      paintFlags = Paint.UNDERLINE_TEXT_FLAG
    }
  }
}
