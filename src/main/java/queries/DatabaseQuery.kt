/*
 * Two Room shared statements, each emptying a whole table with no bound parameters.
 * SharedSQLiteStatement reuses one compiled statement between acquire and release, so every
 * acquire needs a release.
 */
package queries

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** Room's shared statement of InMemoryDatabaseDaos: kind 1 deletes the kept push actions. */
class DatabaseQuery(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery() = "DELETE FROM `actionData`"
}

/** Room's shared statement of CountryDao: kind 20 deletes the stored countries. */
class DatabaseDeletion(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery() = "DELETE FROM `countries`"
}
