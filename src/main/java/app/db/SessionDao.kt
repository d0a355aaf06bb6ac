package app.db

/** The session table's DAO object as AppDatabase hands it out; the session queries run through [CountryDao]. */
class SessionDao
