/*
 * Reads and writes the countries and the single session row through CountryDao, running each query
 * with CoroutinesRoom. load chains two lookups, session then country. saveAll empties and refills
 * the countries in one transaction. The extension functions at the end are the calls made on a
 * CountryDao.
 */
package sync

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.db.CountryDao
import app.db.SessionQueryCallable
import app.db.queries.DaoTask
import entities.CountryEntity
import entities.SessionCountry
import entities.SessionEntity

/** The session's row id: the app keeps one session. */
const val SESSION_ID = 1

/** CountryDao's suspend queries of the stored countries and the session (table session). */
object CountrySync {
    /** The session's chosen country, or null (CountryContinuation holds this call's state). */
    @JvmStatic
    suspend fun load(dao: CountryDao): CountryEntity? {
        // The result is read as a SessionCountry; a missing row or a null countryId returns null
        // without querying countries.
        val session = query(dao, "SELECT * FROM `session` WHERE `id` = ?", 2, SESSION_ID.toLong()) as SessionCountry?
        val countryId = session?.countryId ?: return null
        return query(dao, "SELECT * FROM `countries` WHERE `id` = ?", 1, countryId) as CountryEntity?
    }

    /** Replaces the stored countries with [countries] (CountryListContinuation holds this call's state). */
    @JvmStatic
    suspend fun saveAll(dao: CountryDao, countries: List<CountryEntity>) = dao.database.withTransaction {
        // Delete and insert share one transaction, so an insert that throws rolls back the delete
        // too.
        val statement = dao.storeDeletion.acquire()
        try {
            statement.executeUpdateDelete()
        } finally {
            dao.storeDeletion.release(statement)
        }
        CoroutinesRoom.execute(dao.database, true, DaoTask(12, dao, countries))
    }

    private suspend fun query(dao: CountryDao, sql: String, kind: Int, id: Long): Any? {
        // Each call binds the one id parameter. kind tells SessionQueryCallable what to read, as
        // the callers' casts show: 0 a SessionEntity, 1 a CountryEntity, 2 a SessionCountry.
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, id)
        return CoroutinesRoom.execute(dao.database, false, SessionQueryCallable(dao, statement, kind))
    }

    internal suspend fun loadSession(dao: CountryDao) = query(dao, "SELECT * FROM `session` WHERE `id` = ?", 0, SESSION_ID.toLong()) as SessionEntity?
}

/** The stored session (login marker), or null. */
suspend fun CountryDao.loadSession(): SessionEntity? = CountrySync.loadSession(this)

/** The session's chosen country, or null. */
suspend fun CountryDao.loadCountry(): CountryEntity? = CountrySync.load(this)

/** Replaces the stored countries. */
suspend fun CountryDao.saveAll(countries: List<CountryEntity>) = CountrySync.saveAll(this, countries)

/** Stores the country [id] as the session's chosen country. */
suspend fun CountryDao.updateCountryById(id: Long) {
    // Writes through insertion kind 11, which sets only the id and countryId columns; the id is
    // always SESSION_ID.
    CoroutinesRoom.execute(database, true, DaoTask(11, this, SessionCountry(SESSION_ID, id)))
}
