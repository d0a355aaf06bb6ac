package a

import android.content.Context
import androidx.room.RoomDatabase
import androidx.room.y_2

/** Room's database builder as the app's component calls it. */
object a_2 {
    fun <T : RoomDatabase> m(context: Context, klass: Class<T>, name: String): y_2<T> = y_2(context, klass, name)
}
