/*
 * Drives one Room database's schema from a list of CREATE TABLE statements and two lambdas
 * supplied by the constructor for that database class. createAllTables runs the statements,
 * dropAllTables drops the same tables, and onCreate and onOpen notify the database's
 * RoomDatabase.Callback list. callbacks fetches that list again on every notification. onOpen runs
 * opened first, which attaches the SQLite handle and starts invalidation tracking, and only then
 * notifies the callbacks.
 */
package delegate

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import one.adastra.sportisimo.shared.model.AppDatabase_Impl
import one.adastra.sportisimo.shared.model.AppStatusDatabase_Impl
import one.adastra.sportisimo.shared.model.InMemoryDatabase_Impl

/**
 * The open-helper delegate Room generates into each database: creates and drops its [tables] and
 * tells the database's callbacks. [callbacks] and [opened] reach the database's protected members.
 */
class OpenHelperDelegate private constructor(
    private val tables: List<String>,
    private val callbacks: () -> List<*>?,
    private val opened: (SupportSQLiteDatabase) -> Unit,
) : RoomOpenHelper.Delegate(1) {

    /**
     * These are the six tables of AppDatabase; the statements are dropped in the same order they
     * are created.
     */
    constructor(database: AppDatabase_Impl) : this(
        listOf(
            "CREATE TABLE IF NOT EXISTS `store` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `hasGeofence` INTEGER NOT NULL, `gpsData` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `userLocation` (`id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `session` (`id` INTEGER NOT NULL, `smPsi` TEXT, `countryId` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `countries` (`id` INTEGER NOT NULL, `countryId` INTEGER, `code` TEXT, `name` TEXT, `urlData` TEXT, `loginUrlData` TEXT, `registrationUrlData` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `login` (`url` TEXT NOT NULL, `cookieValue` TEXT, PRIMARY KEY(`url`))",
            "CREATE TABLE IF NOT EXISTS `domain_states` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        ),
        { AppDatabase_Impl.callbacksOnOpen(database) },
        { AppDatabase_Impl.setDatabase(database, it); AppDatabase_Impl.initInvalidationTracker(database, it) },
    )

    constructor(database: AppStatusDatabase_Impl) : this(
        listOf("CREATE TABLE IF NOT EXISTS `app_status` (`id` INTEGER NOT NULL, `openUrl` TEXT, `lastOpenedUrl` TEXT, `isInForeground` INTEGER NOT NULL, PRIMARY KEY(`id`))"),
        { AppStatusDatabase_Impl.callbacksOnOpen(database) },
        { AppStatusDatabase_Impl.setDatabase(database, it); AppStatusDatabase_Impl.initInvalidationTracker(database, it) },
    )

    /**
     * id is AUTOINCREMENT, so SQLite assigns it on insert.
     */
    constructor(database: InMemoryDatabase_Impl) : this(
        listOf("CREATE TABLE IF NOT EXISTS `actionData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionData` TEXT NOT NULL, `url` TEXT)"),
        { InMemoryDatabase_Impl.callbacksOnOpen(database) },
        { InMemoryDatabase_Impl.setDatabase(database, it); InMemoryDatabase_Impl.initInvalidationTracker(database, it) },
    )

    /**
     * A null list from callbacks means nothing is notified; each element is cast to
     * RoomDatabase.Callback, so an element of any other type throws ClassCastException.
     */
    private fun forEachCallback(action: (RoomDatabase.Callback) -> Unit) {
        callbacks()?.forEach { action(it as RoomDatabase.Callback) }
    }

    override fun createAllTables(db: SupportSQLiteDatabase) = tables.forEach { db.execSQL(it) }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // The table name is the text between the first two backticks, e.g. store from CREATE TABLE
        // IF NOT EXISTS `store` (...), so each statement must name its table first, in backticks.
        tables.forEach { db.execSQL("DROP TABLE IF EXISTS `" + it.substringAfter('`').substringBefore('`') + "`") }
        // Callbacks learn of the destructive migration only after every table is gone.
        forEachCallback { it.onDestructiveMigration(db) }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        forEachCallback { it.onCreate(db) }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        // The database receives the opened handle and starts tracking before any callback's onOpen
        // runs, so those callbacks see a ready database.
        opened(db)
        forEachCallback { it.onOpen(db) }
    }
}
