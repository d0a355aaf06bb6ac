package androidx.room

import android.content.Context

/**
 * RoomDatabase.Builder's settings as the app's component sets them: [m_3] migrations required,
 * [n] destructive migration allowed, [e] the type converters; [b] builds (in memory without a name).
 */
class y_2<T : RoomDatabase>(val context: Context, val klass: Class<T>, val name: String?) {
    var m_3 = true
    var n = false
    val e: MutableList<Any> = ArrayList()

    fun b(): T {
        val builder = if (name == null) Room.inMemoryDatabaseBuilder(context, klass) else Room.databaseBuilder(context, klass, name)
        if (!m_3 && n) builder.fallbackToDestructiveMigration()
        e.forEach { builder.addTypeConverter(it) }
        return builder.build()
    }
}
