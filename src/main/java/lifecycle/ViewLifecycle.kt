package lifecycle

import androidx.fragment.app.Fragment
import extensions.UiExtensions
import kotlinx.coroutines.CoroutineScope

/** [UiExtensions.launchOnLifecycle] for a fragment's view. */
fun launchWithViewLifecycle(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) = UiExtensions.launchOnLifecycle(fragment, block)
