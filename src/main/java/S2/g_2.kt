package S2

import android.content.Context
import com.google.firebase.FirebaseApp

/** Firebase's app start as FirebaseInitializer calls it. */
object g_2 {
    fun f(context: Context): FirebaseApp? = FirebaseApp.initializeApp(context)
}
