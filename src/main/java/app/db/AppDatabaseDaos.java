/*
 * Holds an AppDatabase_Impl together with one DatabaseStatement built on it with the argument 9,
 * created once for each holder.
 */
package app.db;

import queries.DatabaseStatement;

import one.adastra.sportisimo.shared.model.AppDatabase_Impl;

public final class AppDatabaseDaos {
    public final AppDatabase_Impl database;
    public final DatabaseStatement appQuery;

    public AppDatabaseDaos(AppDatabase_Impl database) {
        this.database = database;
        this.appQuery = new DatabaseStatement(database, 9);
    }
}
