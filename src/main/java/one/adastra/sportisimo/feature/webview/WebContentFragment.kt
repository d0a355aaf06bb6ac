/*
 * Fragment around a WebView (binding.webViewContent) that fills its own dependencies from a lazily
 * built component instead of an injector. On attach it wraps the host context in a
 * HiltContextWrapper, builds the ComponentManager once under a lock, and copies the repository and
 * JSON mapper out of the app component, so those fields are set before any view exists. Activity
 * result launchers are registered at construction and pass each result to the view model. Once the
 * view exists, the repository's bus is collected and back presses go to WebContentCallbacks.
 */
package one.adastra.sportisimo.feature.webview

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.binding.WebProgressBinding
import app.binding.webViewContent
import app.extensions.launchOnViewLifecycle
import app.main.AppComponentImpl
import app.repository.WebRepository
import app.webinit.GeneratedAppComponent
import app.webinit.WebContentCallbacks
import app.webinit.WebContentFragmentArgs
import app.webinit.WebViewModel
import app.webinit.collectState
import app.webview.WebViewBridgeHandler
import checks.StateChecks
import components.ComponentManager
import components.HiltContextWrapper
import contexts.ContextFlags
import entrypoints.EntryPointAccess
import generated.ComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import one.adastra.sportisimo.R
import parsing.JsonMapper
import ui.binding.BindingFragment

class WebContentFragment : BindingFragment<WebProgressBinding, WebViewModel>(
    R.layout.web_progress, WebViewModel::class), ComponentHolder {

    /**
     * Lateinit, so reading it before assignment throws; bridgeHandler is the null-checked way in,
     * and its setter throws if given null.
     */
    lateinit var eventSender: WebViewBridgeHandler

    // The bridge's event sender once the WebView is set up (kind 17), else null.
    var bridgeHandler: WebViewBridgeHandler?
        get() = if (::eventSender.isInitialized) eventSender else null
        set(value) { eventSender = value!! }

    @Inject
    lateinit var repository: WebRepository

    @Inject
    lateinit var eventParser: JsonMapper

    private val argsNavigation by navArgs<WebContentFragmentArgs>()
    val args get() = argsNavigation

    /**
     * Registered in a field initializer because the Activity Result API needs registration before
     * the fragment is created; the same holds for every launcher below.
     */
    private val fileChooser =
        registerForActivityResult(ActivityResultContracts.GetContent()) { result ->
            viewModel.onFilesChosen(result)
        }

    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            viewModel.onPermissionResult(result)
        }

    /**
     * Same GetContent contract as fileChooser, kept separate so the picked Uri reaches
     * onDocumentChosen rather than onFilesChosen.
     */
    private val documentChooser =
        registerForActivityResult(ActivityResultContracts.GetContent()) { result ->
            viewModel.onDocumentChosen(result)
        }

    /**
     * The callback gets true when TakePicture saved a photo to the Uri given at launch.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
            viewModel.onPictureTaken(result)
        }

    // The notification permission's answer does not matter for reading the token.
    val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // onPermissionsGranted is a suspend call, so it runs in the view model's scope rather
            // than inside this callback.
            viewModel.viewModelScope.launch { viewModel.onPermissionsGranted() }
        }

    /**
     * The returned ActivityResult is ignored.
     */
    val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {}

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val defaultInflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through the clone see the HiltContextWrapper as their context, not the
        // plain host context.
        return defaultInflater.cloneInContext(HiltContextWrapper(defaultInflater,  this))
    }

    fun evaluateScript(script: String) {
        // The binding is read on the calling thread and only evaluateJavascript is posted, which
        // runs at once when already on the UI thread; the null callback drops the script's result.
        val webView = binding.webViewContent
        requireActivity().runOnUiThread {
            webView.evaluateJavascript(script, null)
        }
    }

    /**
     * Volatile, so a thread that skips the lock in managedComponent still sees a fully built
     * manager.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    private val componentLock = Any()

    // Lazily creates the component manager with double-checked locking
    override fun generatedComponent(): Any = managedComponent()

    fun managedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        // Non-null here because the block above assigns it when missing and nothing resets it.
        return componentManager!!.generatedComponent()
    }

    private var componentContext: HiltContextWrapper? = null
    private var getContextFixDisabled = false

    /**
     * With no host context this returns null unless the fix is disabled; the flag can only be true
     * after ensureContext ran, so in that case the earlier wrapper is returned.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !getContextFixDisabled) {
            null
        } else {
            ensureContext()
            return componentContext
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // Passes this fragment and the default factory to EntryPointAccess, and view models are
        // then built by the factory it returns.
        return EntryPointAccess.fragmentFactory(this, super.defaultViewModelProviderFactory);
    }

    /**
     * Runs once: later calls keep the first wrapper and flag even if the host context changes.
     */
    private fun ensureContext() {
        if (componentContext == null) {
            componentContext = HiltContextWrapper(super.getContext(), this)
            getContextFixDisabled = ContextFlags.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        // AndroidX's onAttach(Context) calls the onAttach(Activity) overload when the host is an
        // activity, so these steps may already have run; the guards make repeats no-ops.
        super.onAttach(context)
        ensureContext()
        ensureInjected()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext: HiltContextWrapper? = componentContext
        // On a first attach componentContext is null and the check passes; on a later one the
        // stored wrapper must belong to this same activity.
        StateChecks.checkState(
            componentContext == null || ComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! " +
                    "Hilt Fragments should not be retained."
        )
        ensureContext()
        ensureInjected()
    }

    var injected = false

    private fun ensureInjected() {
        if (!injected) {
            injected = true
            val component = managedComponent() as GeneratedAppComponent
            val appComponent = (component as AppComponentImpl).appComponent
            appComponent.httpClientProvider.get() as OkHttpClient
            repository = appComponent.webRepositoryProvider.get() as WebRepository
            eventParser = appComponent.jsonMapperProvider.get() as JsonMapper
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started in onViewCreated, where viewLifecycleOwner already exists, and passes this
        // fragment to collectState.
        launchOnViewLifecycle {
            repository.bus.collectState(this@WebContentFragment)
        }

        // Removed with this view. Back walks the web history, else leaves the screen (kind 1).
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // A new WebContentCallbacks is built on each press and invoked with a null argument.
            WebContentCallbacks(1, this@WebContentFragment)(null)
        }
    }
}
