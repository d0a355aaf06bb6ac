/*
 * Groups country-related database operations over one AppDatabase_Impl: two DatabaseStatements, a
 * DatabaseDeletion and a kind-0 EntityInsertionAdapter. The adapter calls back into
 * getTypeConverter while binding JSON columns, so this dao must be its owner.
 */
package app.db;

import converters.JsonConverters;
import queries.DatabaseDeletion;
import queries.DatabaseStatement;

import one.adastra.sportisimo.shared.model.AppDatabase_Impl;

public final class CountryDao {
    public JsonConverters typeConverter;
    public final AppDatabase_Impl database;
    public final EntityInsertionAdapter countryInsertion;
    public final DatabaseDeletion storeDeletion;
    public final DatabaseStatement sessionQuery;
    public final DatabaseStatement storeQuery;

    public CountryDao(AppDatabase_Impl database) {
        this.database = database;
        this.sessionQuery = new DatabaseStatement(database, 10);
        this.storeQuery = new DatabaseStatement(database, 11);
        this.countryInsertion = new EntityInsertionAdapter(this, database, 0);
        this.storeDeletion = new DatabaseDeletion(database, 20);
    }

    /**
     * Fetches JsonConverters from the database on the first call and caches it in typeConverter.
     * The null check runs inside the lock on the dao, so concurrent first callers fetch it once
     * and all get the same cached object.
     */
    public static JsonConverters getTypeConverter(CountryDao countryDao) {
        JsonConverters converter;
        synchronized (countryDao) {
            if (countryDao.typeConverter == null) {
                countryDao.typeConverter = countryDao.database.getTypeConverter(JsonConverters.class);
            }
            converter = countryDao.typeConverter;
        }
        return converter;
    }
}
