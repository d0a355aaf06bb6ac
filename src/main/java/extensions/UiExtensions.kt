/*
 * Navigation and lifecycle helpers for fragments. launchOnLifecycle starts a coroutine in the
 * chosen owner's lifecycleScope that suspends in repeatOnLifecycle. The returned Job therefore
 * lives until that lifecycle is destroyed, while block is started and cancelled repeatedly.
 */
package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object UiExtensions {
    fun findNavController(fragment: NavHostFragment): NavController = fragment.navController

    /**
     * Runs [block] while [owner] is started (a fragment's view lifecycle, else the owner's own),
     * cancelling it when stopped and restarting it when started again.
     */
    fun launchOnLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job {
        // viewLifecycleOwner throws when the fragment has no view, so a fragment must only be
        // passed between onCreateView and onDestroyView.
        val lifecycleOwner = (owner as? Fragment)?.viewLifecycleOwner ?: owner
        return lifecycleOwner.lifecycleScope.launch { lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }
    }
}
