/*
 * Keeps the app status across two Room databases: one row in app_status, plus the push actions in
 * actionData. loadAppStatus joins the row with the last returned action. saveVisibility,
 * saveTarget and saveActionData do the writing, and saveTarget reads the full status first so it
 * changes only the target. DaoTask kinds used here: 5 reads actionData, 7 reads app_status, 6
 * writes the status row and 4 inserts action data.
 */
package settings

import android.content.SharedPreferences
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.db.AppStatusDatabaseDaos
import app.db.InMemoryDatabaseDaos
import app.db.entity.AppStatusEntity
import app.db.queries.DaoTask
import app.visibility.ActionData
import app.visibility.AppStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app's settings: SharedPreferences "privateSharedPrefs", the app status (table app_status of
 * AppStatusDatabase) and the push actions kept for the page (table actionData of InMemoryDatabase).
 */
class SettingsManager(
    val sharedPreferences: SharedPreferences,
    val appStatusDao: AppStatusDatabaseDaos,
    val appStateDao: InMemoryDatabaseDaos,
) {
    /** The ids of the notifications the app was opened from. */
    val submittedValues = MutableSharedFlow<Int>(replay = 1)

    /** The kept push actions, again on every change of table actionData. */
    @Suppress("UNCHECKED_CAST")
    val actionDataStore: Flow<List<ActionData>> =
        CoroutinesRoom.createFlow<Any>(appStateDao.database, false, arrayOf("actionData"), DaoTask(5, appStateDao, RoomSQLiteQuery.acquire("SELECT * FROM `actionData`", 0))) as Flow<List<ActionData>>

    /** The stored status (not in the foreground when none is stored) with the last kept push action. */
    suspend fun loadAppStatus(): AppStatus {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `app_status` WHERE `id` = ?", 1)
        query.bindLong(1, STATUS_ID.toLong())
        // firstOrNull means that with no stored row, the status falls back to not in the
        // foreground with null URLs.
        @Suppress("UNCHECKED_CAST")
        val row = (CoroutinesRoom.execute(appStatusDao.database, false, DaoTask(7, appStatusDao, query)) as List<AppStatusEntity>).firstOrNull()
        // All kept actions are read and the last one the query returns is used; an empty table
        // gives a null action.
        @Suppress("UNCHECKED_CAST")
        val actions = CoroutinesRoom.execute(appStateDao.database, false, DaoTask(5, appStateDao, RoomSQLiteQuery.acquire("SELECT * FROM `actionData`", 0))) as List<ActionData>
        // The arguments are positional: the row's isInForeground becomes the status's enabled flag
        // and openUrl becomes target, the names saveStatusRow maps back.
        return AppStatus(row?.isInForeground ?: false, row?.openUrl, row?.lastOpenedUrl, actions.lastOrNull())
    }

    /** Stores [status]; a status without action data drops the kept push actions. */
    suspend fun saveVisibility(status: AppStatus) {
        // The status row is stored before actionData changes; the two writes run as separate
        // executes on two databases.
        saveStatusRow(status)
        val actionData = status.actionData
        if (actionData != null) {
            // This path only inserts, so actions kept earlier stay alongside the new one.
            saveActionData(actionData)
            return
        }
        CoroutinesRoom.execute(appStateDao.database, true) {
            // The shared delete statement is borrowed here and returned in finally, so it is
            // released even when the delete throws.
            val statement = appStateDao.storeQuery.acquire()
            try {
                statement.executeUpdateDelete()
            } finally {
                appStateDao.storeQuery.release(statement)
            }
        }
    }

    /** Stores [url] as the page open in the app ([AppStatus.target]); the rest of the status and the kept push actions stay. */
    suspend fun saveTarget(url: String) = saveStatusRow(loadAppStatus().copy(target = url))

    /** Writes [status]'s row of table app_status; its action data is left to the caller. */
    private suspend fun saveStatusRow(status: AppStatus) {
        // The entity takes its values in column order id, openUrl, lastOpenedUrl, isInForeground,
        // so target lands in openUrl and enabled in isInForeground.
        CoroutinesRoom.execute(appStatusDao.database, true, DaoTask(6, appStatusDao, AppStatusEntity(STATUS_ID, status.target, status.lastOpenedUrl, status.enabled)))
    }

    /** Drops the kept push action of row [id] (sent to the page). */
    suspend fun deleteActionData(id: Int) {
        CoroutinesRoom.execute(appStateDao.database, true) {
            // use closes the compiled statement after the delete; an id with no matching row
            // deletes nothing.
            appStateDao.database.compileStatement("DELETE FROM `actionData` WHERE `id` = ?").use { it.bindLong(1, id.toLong()); it.executeUpdateDelete() }
        }
    }

    /** Keeps [actionData] for the page (table actionData). */
    suspend fun saveActionData(actionData: ActionData) {
        CoroutinesRoom.execute(appStateDao.database, true, DaoTask(4, appStateDao, listOf(actionData)))
    }

    /** Stores Sentry's debug meta data loaded at the messaging service's start. */
    fun saveDebugMeta(debugMeta: Any) = sharedPreferences.edit().putString("debug_meta", debugMeta.toString()).apply()

    private companion object {
        /** The app keeps one status row. */
        const val STATUS_ID = 1
    }
}
