package dao

import androidx.room.RoomDatabase

/** The app_status DAO under the name the app's component uses. */
typealias AppStatusDao = app.db.AppStatusDatabaseDaos

/** The actionData DAO under the name the app's component uses. */
typealias AppStateDao = app.db.InMemoryDatabaseDaos

/** DAO of table userLocation, for the location tracker (no query of the app reads or writes it). */
class LocationDao(val database: RoomDatabase)

/** DAO of the beacon repository (no query of the app reads or writes beacons). */
class BeaconDao(val database: RoomDatabase)
