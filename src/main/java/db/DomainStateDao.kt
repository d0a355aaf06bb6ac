package db

import androidx.room.RoomDatabase

/** DAO of table domain_states (no query of the app reads or writes it). */
class DomainStateDao(val database: RoomDatabase)
