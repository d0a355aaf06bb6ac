/*
 * Holds an AppStatusDatabase_Impl together with one DatabaseStatement built on it with the
 * argument 8, so each holder owns exactly one such statement.
 */
package app.db;

import queries.DatabaseStatement;

import one.adastra.sportisimo.shared.model.AppStatusDatabase_Impl;

public final class AppStatusDatabaseDaos {
    public final AppStatusDatabase_Impl database;
    public final DatabaseStatement statusQuery;

    public AppStatusDatabaseDaos(AppStatusDatabase_Impl database) {
        this.database = database;
        this.statusQuery = new DatabaseStatement(database, 8);
    }
}
