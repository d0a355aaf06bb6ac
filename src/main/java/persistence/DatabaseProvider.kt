/*
 * Static entry for DAO queries. It passes the database and query unchanged to Room's query utility
 * and returns the open cursor for the caller to read and close.
 */
package persistence

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

/** Runs a DAO's query on its database (Room's DBUtil.query, no cursor copy, no cancellation). */
object DatabaseProvider {
    @JvmStatic
    fun query(database: RoomDatabase, query: SupportSQLiteQuery): Cursor = androidx.room.util.query(database, query, false, null)
}
