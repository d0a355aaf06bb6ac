package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement
import sqlite.BindableStatement

/**
 * Room's EntityInsertionAdapter as app.db.EntityInsertionAdapter extends it: its bind gets the
 * statement as a [BindableStatement]. [kind] is not Room's; the subclass keeps its own.
 */
abstract class k(database: RoomDatabase, kind: Int) : EntityInsertionAdapter<Any>(database) {
    override fun bind(statement: SupportSQLiteStatement, entity: Any) = bind(BindableStatement(statement), entity)

    abstract fun bind(statement: BindableStatement, entity: Any)
}
