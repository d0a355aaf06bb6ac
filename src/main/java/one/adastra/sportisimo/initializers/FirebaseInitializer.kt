/*
 * App Startup entry for Firebase; with no dependencies it can run before any other initializer,
 * and create returns nothing.
 */
package one.adastra.sportisimo.initializers

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.FirebaseApp

/**
 * Hands the context to FirebaseApp.initializeApp and returns nothing.
 */
internal class FirebaseInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        FirebaseApp.initializeApp(context)
    }
}
