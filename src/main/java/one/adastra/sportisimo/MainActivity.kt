/*
 * Hosts the app's navigation graph and wires this activity into the generated dependency component
 * before any of its own setup runs. onCreate first calls injectDependencies, whose super.onCreate
 * dispatches the context-available listener that injects dorsalinService, and then reuses a
 * retained holder for saved-state extras. Next it forwards a notification id from deep-link extras
 * to MainViewModel, passes the launch intent to Dorsalin, installs the splash screen and
 * edge-to-edge bars, and inflates and binds the fragment container. navigateToDeepLink later
 * replaces the graph so that it starts either on a web page or on the country list.
 */
package one.adastra.sportisimo

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.binding.FragmentContainerBinding
import com.dorsalin.sdk.Dorsalin
import components.ActivityComponentManager
import components.RetainedComponentViewModel
import coroutines.CoroutineLauncher
import databindingsupport.BindingUtil
import edgetoedge.BarStyle
import edgetoedge.BarStyleDefaults
import edgetoedge.EdgeToEdgeHandler
import edgetoedge.EdgeToEdgeHandler29
import edgetoedge.EdgeToEdgeHandler30
import edgetoedge.ScrimColors
import entrypoints.EntryPointAccess
import extensions.UiExtensions
import generated.ComponentHolder
import androidx.core.view.ViewCompat
import keys.KeySet
import main.ActivityEntryPointImpl
import app.main.ActivityProviderLambda
import main.LifecycleCallback
import app.main.MainActivityCallback
import main.MainStateCollector
import app.main.MainViewModel
import app.main.ValueSubmitContinuation
import app.main.WindowInsetsHandler
import observers.BroadcastLifecycleObserver
import one.adastra.sportisimo.feature.push.service.EnabledDorsalinService
import pushservice.ExponeaPushUseCase
import savedstate.SavedStateHandleHolder
import splashcompat.SplashController31
import support.SplashController
import support.ViewModelComponentBuilder
import viewmodels.LazyViewModel
import vmfactory.InjectingViewModelFactory
import vmfactory.RetainedComponentFactory
import vmfactory.ViewModelFactoryEntryPoint
import vmprovider.ScopedViewModelProvider
import app.webinit.WebContentFragmentArgs

class MainActivity : AppCompatActivity(), ComponentHolder {

    /**
     * Set in injectDependencies from the retained view model; its extras are cleared in onDestroy.
     */
    var savedStateHolder: SavedStateHandleHolder? = null

    /**
     * Created lazily by componentManager(); volatile so the unlocked read sees a fully built
     * instance.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null

    lateinit var binding: FragmentContainerBinding

    /**
     * Assigned by the injection in the init listener, which runs inside super.onCreate, so it is
     * ready once injectDependencies returns.
     */
    lateinit var dorsalinService: ExponeaPushUseCase

    val lock = Any()
    /**
     * Keeps a second context-available dispatch from injecting the activity again.
     */
    var injected = false

    init {
        // Injects the activity once, before onCreate reads dorsalinService.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as ActivityEntryPointImpl).injectMainActivity(this)
            }
        }
    }

    /**
     * Built on first access rather than at construction, using the three provider lambdas.
     */
    val viewModel: MainViewModel by LazyViewModel(
        MainViewModel::class,
        ActivityProviderLambda(this, 1),
        ActivityProviderLambda(this, 0),
        ActivityProviderLambda(this, 2),
    )

    var initialized = true

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the manager exists, and the
     * inner test keeps two threads from both creating one.
     */
    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }

        return componentManager!!
    }

    /**
     * Built anew on each read, wrapping the platform default factory together with the key set and
     * view-model component builder taken from this activity's entry point.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val defaultFactory = super.defaultViewModelProviderFactory

        val factories = (EntryPointAccess.get(ViewModelFactoryEntryPoint::class.java, this)
                as ViewModelFactoryEntryPoint as ActivityEntryPointImpl).viewModelFactories()
        val componentBuilder = factories.componentBuilder as ViewModelComponentBuilder
        val keySet = factories.keySet as KeySet

        return InjectingViewModelFactory(
            keySet,
            defaultFactory,
            componentBuilder,
        )
    }

    /**
     * Inflates a fresh nav_graph and installs it in place of the current graph. With a url the
     * start becomes web_view, and the url travels as the "url" argument with a null "actionData";
     * with null the start is country_list and no arguments are passed.
     */
    fun navigateToDeepLink(url: String?) {
        val navFragment = this.supportFragmentManager
            .findFragmentById(R.id.nav_graph_fragment) as NavHostFragment

        val navController = UiExtensions.findNavController(navFragment)
        val graph = navController.navInflater.inflate(R.navigation.nav_graph)

        var bundle: Bundle? = null
        val startDestination: Int
        if (url != null) {
            WebContentFragmentArgs(url, null)
            bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("actionData", null)
            startDestination = R.id.web_view
        } else {
            startDestination = R.id.country_list
        }
        graph.setStartDestination(startDestination)

        navController.setGraph(graph, bundle)
    }

    /**
     * Runs super.onCreate, during which the context-available listener injects this activity, then
     * fetches the RetainedComponentViewModel from the activity's ViewModelStore, but only when the
     * application is a ComponentHolder.
     */
    fun injectDependencies(bundle: Bundle?) {
        super.onCreate(bundle)
        if (application is ComponentHolder) {
            val retainedManager = componentManager().delegate as ActivityComponentManager
            val owner = retainedManager.activity
            val context = retainedManager.delegate as ComponentActivity
            val factory = RetainedComponentFactory(1, context)
            val viewModelStore = owner.viewModelStore
            val creationExtras = owner.defaultViewModelCreationExtras
            val provider = ScopedViewModelProvider(viewModelStore, factory, creationExtras)
            val modelClass = RetainedComponentViewModel::class.java.kotlin
            val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key follows the default ViewModelProvider key format, so the same instance comes
            // back across configuration changes while the store lives.
            val holder = (provider.getViewModel(
                modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName
            ) as RetainedComponentViewModel).savedStateHolder
            savedStateHolder = holder
            // Extras are stored only while empty; onDestroy clears them, so a recreated activity
            // stores its own creation extras here.
            if (holder.extras == null) {
                holder.extras = defaultViewModelCreationExtras
                return
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        injectDependencies(bundle)

        // Runs only when the launch intent carries navigation deep-link extras; a missing
        // notification_id_extras reads as 0 and is still submitted in the view model's scope.
        intent?.extras?.getBundle("android-support-nav:controller:deepLinkExtras")?.also {
            val notificationId = it.getInt("notification_id_extras")
            val value = viewModel
            CoroutineLauncher.launch(
                value.viewModelScope,
                null,
                null,
                ValueSubmitContinuation(value, notificationId, null),
                3
            )
        }

        // dorsalinService is lateinit, so it must be set before this point or reading it throws.
        // The cast fails for any other ExponeaPushUseCase.
        val pushService = dorsalinService
        val campaignIntent = intent
        val service = pushService as EnabledDorsalinService
        val dorsalin = Dorsalin
        // If Dorsalin is not initialized yet, the campaign intent is skipped, not kept for later.
        if (dorsalin.isInitialized) {
            dorsalin.handleCampaignIntent(campaignIntent, service.context)
        }
        initialized = true

        // One SDK level picks both the splash controller, with 31 and up getting
        // SplashController31, and the edge-to-edge handler.
        val sdkInt = Build.VERSION.SDK_INT
        val splash: SplashController = if (sdkInt >= 31) SplashController31(this) else SplashController(this)
        splash.install()
        splash.setKeepOnScreenCondition(WindowInsetsHandler(this))

        val detectDarkMode = BarStyleDefaults.detectDarkMode
        val statusBarStyle = BarStyle(0, 0, detectDarkMode)
        val navigationBarStyle = BarStyle(ScrimColors.light, ScrimColors.dark, detectDarkMode)
        val decorView = window.decorView
        // Both flags come from the same detectDarkMode function applied to the decor view's
        // resources.
        val statusBarIsDark = detectDarkMode.invoke(decorView.resources) as Boolean
        val navigationBarIsDark = detectDarkMode.invoke(decorView.resources) as Boolean
        // 30 and up uses EdgeToEdgeHandler30, 29 uses EdgeToEdgeHandler29 and anything lower the
        // base handler; for example SDK 28 takes EdgeToEdgeHandler.
        val edgeToEdge: EdgeToEdgeHandler = if (sdkInt >= 30) {
            EdgeToEdgeHandler30()
        } else if (sdkInt >= 29) {
            EdgeToEdgeHandler29()
        } else {
            EdgeToEdgeHandler()
        }
        edgeToEdge.setUp(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark)
        edgeToEdge.adjustLayoutInDisplayCutoutMode(window)

        lifecycle.addObserver(BroadcastLifecycleObserver(LifecycleCallback(this, 0)))

        // Must run before the binding lookup below, which reads the children this call adds to the
        // content frame.
        setContentView(R.layout.fragment_container)
        // Bind the views that setContentView added to the content frame
        val content = window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        val childCount = content.childCount
        val mapper = BindingUtil.mapper
        // A single child is bound directly, otherwise every child is passed as an array; with
        // childCount 1 this binds getChildAt(0).
        val viewBinding = if (childCount == 1) {
            mapper.getDataBinder(null, content.getChildAt(childCount - 1), R.layout.fragment_container)
        } else {
            val views = arrayOfNulls<View>(childCount)
            for (index in 0 until childCount) {
                views[index] = content.getChildAt(index)
            }
            mapper.getDataBinder(null, views, R.layout.fragment_container)
        }
        // The cast requires fragment_container to map to FragmentContainerBinding; making this
        // activity its lifecycle owner ties the binding to the activity's lifecycle.
        binding = viewBinding as FragmentContainerBinding
        binding.setLifecycleOwner(this)

        // Launched after binding has been assigned, tied to this activity's lifecycle.
        UiExtensions.launchOnLifecycle(this, MainStateCollector(this, null))

        // WindowInsetsHandler for this activity receives the insets applied to the binding's root
        // view.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, WindowInsetsHandler(this))
    }

    /**
     * Clearing the retained extras lets the next instance's injectDependencies store fresh ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        savedStateHolder?.extras = null
    }

    companion object {
        const val ZERO = 0
    }
}
