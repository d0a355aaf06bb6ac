package one.adastra.sportisimo.shared.model

import androidx.room.RoomDatabase
import app.db.AppStatusDatabaseDaos

/**
 * A Room database separate from AppDatabase, with statusDao as its only DAO.
 */
abstract class AppStatusDatabase : RoomDatabase() {
    abstract fun statusDao(): AppStatusDatabaseDaos
}
