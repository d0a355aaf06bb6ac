package app.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] once for the fragment's current view, until the view is destroyed. (Unlike
 * UiExtensions.launchOnLifecycle it does not restart on every start, which would set the web
 * screen's WebView up and load its page again after each return to the app.)
 */
fun Fragment.launchOnViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch(block = block)
