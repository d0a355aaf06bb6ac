package nav

import androidx.navigation.NavController
import androidx.navigation.NavInflater

/** Navigation's graph inflater under the name MainActivity uses. */
typealias NavigationInflater = NavInflater

/** The controller's graph inflater, as the lazy value MainActivity reads. */
val NavController.navInflaterLazy: Lazy<NavInflater> get() = lazyOf(navInflater)
