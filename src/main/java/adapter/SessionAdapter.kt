package adapter

import androidx.room.RoomDatabase
import queries.DatabaseStatement

/** The session table's insertion adapter (login marker), as AppDatabase_Impl builds it with its session DAO. */
class SessionAdapter(database: RoomDatabase) : DatabaseStatement(database, 10)
