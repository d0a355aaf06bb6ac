package F0

import androidx.sqlite.db.SupportSQLiteDatabase

/** The opened database the *_Impl files keep as mDatabase (androidx.sqlite's SupportSQLiteDatabase). */
class c_2(database: SupportSQLiteDatabase) : SupportSQLiteDatabase by database
