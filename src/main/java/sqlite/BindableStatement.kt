package sqlite

import androidx.sqlite.db.SupportSQLiteStatement

/** The insert statement an adapter binds its entity to (androidx.sqlite's SupportSQLiteStatement). */
class BindableStatement(statement: SupportSQLiteStatement) : SupportSQLiteStatement by statement
