/*
 * Holds an InMemoryDatabase_Impl with a DatabaseStatement built using argument 7 and a
 * DatabaseQuery built using argument 1, both created in the constructor.
 */
package app.db;

import queries.DatabaseQuery;
import queries.DatabaseStatement;

import one.adastra.sportisimo.shared.model.InMemoryDatabase_Impl;

public final class InMemoryDatabaseDaos {
    public final InMemoryDatabase_Impl database;
    public final DatabaseStatement sessionQuery;
    public final DatabaseQuery storeQuery;

    public InMemoryDatabaseDaos(InMemoryDatabase_Impl database) {
        this.database = database;
        this.sessionQuery = new DatabaseStatement(database, 7);
        this.storeQuery = new DatabaseQuery(database, 1);
    }
}
