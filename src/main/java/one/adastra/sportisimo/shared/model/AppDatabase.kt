/*
 * Main Room database: Room generates the subclass that implements each abstract accessor, and
 * callers obtain the seven DAOs from an instance built by Room.
 */
package one.adastra.sportisimo.shared.model

import androidx.room.RoomDatabase
import app.db.AppDatabaseDaos
import app.db.CountryDao
import app.db.SessionDao
import app.db.StoreDao
import dao.BeaconDao
import dao.LocationDao
import db.DomainStateDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun appDao(): AppDatabaseDaos
    abstract fun countryDao(): CountryDao
    abstract fun storeDao(): StoreDao
    abstract fun sessionDao(): SessionDao
    abstract fun domainStateDao(): DomainStateDao
    abstract fun locationDao(): LocationDao
    abstract fun beaconDao(): BeaconDao
}
