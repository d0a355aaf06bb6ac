package one.adastra.sportisimo.shared.model

import androidx.room.RoomDatabase
import app.db.InMemoryDatabaseDaos
import dao.AppStateDao

/**
 * Room generates the subclass, and memoryDao is its only DAO.
 */
abstract class InMemoryDatabase : RoomDatabase() {
    abstract fun memoryDao(): InMemoryDatabaseDaos

    /** [memoryDao] under the name the app's component asks for. */
    fun appStateDao(): AppStateDao = memoryDao()
}
