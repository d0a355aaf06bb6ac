/*
 * Typed navigation arguments for the web content screen. fromBundle reads a required url and an
 * optional actionData from a Bundle, and fails fast when the url is missing.
 */
package app.webinit

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebContentFragmentArgs(
    val url: String,
    val actionData: String?,
) : NavArgs {
    override fun toString(): String {
        return "WebContentFragmentArgs(url=$url, actionData=$actionData)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebContentFragmentArgs {
            // The class loader is set before any read, so values are unpacked with this app's
            // classes.
            bundle.classLoader = WebContentFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("url")) {
                // A key that is present but holds null is rejected separately below. Both cases
                // throw IllegalArgumentException.
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            // Example: a bundle holding only "url" gives actionData null, the same as a stored
            // null.
            val actionData = if (bundle.containsKey("actionData")) {
                bundle.getString("actionData")
            } else {
                null
            }
            return WebContentFragmentArgs(url, actionData)
        }
    }

}
