package E0

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The database as the *_Impl files' clearAllTables use it: [p] runs SQL, [d0] queries, [F] tells
 * whether a transaction is open (androidx.sqlite's SupportSQLiteDatabase under those names).
 */
class a_2(private val database: SupportSQLiteDatabase) {
    fun p(sql: String) = database.execSQL(sql)

    fun d0(sql: String): Cursor = database.query(sql)

    fun F(): Boolean = database.inTransaction()
}
