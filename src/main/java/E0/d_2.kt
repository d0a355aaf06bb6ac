package E0

import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The open helper the *_Impl files return from createOpenHelper (androidx.sqlite's SupportSQLiteOpenHelper). */
class d_2(helper: SupportSQLiteOpenHelper) : SupportSQLiteOpenHelper by helper
