/*
 * Holds only the RoomDatabase it was built with, kept in a final field set once in the
 * constructor.
 */
package app.db.queries;

import androidx.room.RoomDatabase;

/** WorkManager's work-spec queries as DaoTask's copied kind 0 runs them: the database they read. */
public final class WorkSpecQueries {
    public final RoomDatabase database;

    public WorkSpecQueries(RoomDatabase database) {
        this.database = database;
    }
}
