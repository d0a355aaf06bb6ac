package E0

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The open helper's configuration as the *_Impl files build it (androidx.sqlite's Configuration). */
class b_2(context: Context, name: String?, callback: SupportSQLiteOpenHelper.Callback, useNoBackupDirectory: Boolean, allowDataLossOnRecovery: Boolean) {
    val configuration = SupportSQLiteOpenHelper.Configuration(context, name, callback, useNoBackupDirectory, allowDataLossOnRecovery)
}
