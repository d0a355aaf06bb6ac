package one.adastra.sportisimo.shared.model

import androidx.room.RoomDatabase
import app.db.AppStatusDatabaseDaos
import dao.AppStatusDao

/**
 * A Room database separate from AppDatabase, with statusDao as its only DAO.
 */
abstract class AppStatusDatabase : RoomDatabase() {
    abstract fun statusDao(): AppStatusDatabaseDaos

    /** [statusDao] under the name the app's component asks for. */
    fun appStatusDao(): AppStatusDao = statusDao()
}
