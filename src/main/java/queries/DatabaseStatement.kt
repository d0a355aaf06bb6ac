/*
 * One insertion adapter class serves five tables. kind picks the INSERT OR REPLACE text, and bind
 * picks the values by the entity's runtime type and binds them in column order. kind and entity
 * type must match, because the placeholder count comes from kind while the values come from the
 * entity.
 */
package queries

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.entity.ActionDataEntity
import app.db.entity.AppStatusEntity
import app.db.entity.LoginEntity
import entities.SessionCountry
import entities.SessionEntity

/**
 * Room's insertion adapters of the DAOs, one per [kind]: 7 actionData, 8 app_status, 9 login,
 * 10 session (login marker), 11 session (chosen country).
 */
open class DatabaseStatement(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String = when (kind) {
        // nullif(?, 0) stores an id of 0 as NULL, while a non-zero id such as 5 is written as 5.
        7 -> "INSERT OR REPLACE INTO `actionData` (`id`,`actionData`,`url`) VALUES (nullif(?, 0),?,?)"
        8 -> "INSERT OR REPLACE INTO `app_status` (`id`,`openUrl`,`lastOpenedUrl`,`isInForeground`) VALUES (?,?,?,?)"
        9 -> "INSERT OR REPLACE INTO `login` (`url`,`cookieValue`) VALUES (?,?)"
        10 -> "INSERT OR REPLACE INTO `session` (`id`,`smPsi`) VALUES (?,?)"
        else -> "INSERT OR REPLACE INTO `session` (`id`,`countryId`) VALUES (?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        val values: List<Any?> = when (entity) {
            is ActionDataEntity -> listOf(entity.id, entity.actionData, entity.url)
            is AppStatusEntity -> listOf(entity.id, entity.openUrl, entity.lastOpenedUrl, entity.isInForeground)
            is LoginEntity -> listOf(entity.url, entity.cookieValue)
            is SessionEntity -> listOf(entity.id, entity.smPsi)
            else -> (entity as SessionCountry).let { listOf(it.id, it.countryId) }
        }
        // Statement parameters are numbered from 1, hence index + 1. Booleans are stored as 1 or
        // 0, and every other non-null, non-String value must be a Number, which is stored as a
        // long.
        values.forEachIndexed { index, value ->
            when (value) {
                null -> statement.bindNull(index + 1)
                is String -> statement.bindString(index + 1, value)
                is Boolean -> statement.bindLong(index + 1, if (value) 1 else 0)
                else -> statement.bindLong(index + 1, (value as Number).toLong())
            }
        }
    }
}
