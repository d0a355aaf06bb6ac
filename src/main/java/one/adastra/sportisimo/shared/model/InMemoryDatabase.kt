package one.adastra.sportisimo.shared.model

import androidx.room.RoomDatabase
import app.db.InMemoryDatabaseDaos

/**
 * Room generates the subclass, and memoryDao is its only DAO.
 */
abstract class InMemoryDatabase : RoomDatabase() {
    abstract fun memoryDao(): InMemoryDatabaseDaos
}
