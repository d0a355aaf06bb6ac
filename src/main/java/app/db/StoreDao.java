/*
 * Wraps one AppDatabase_Impl with a kind-1 EntityInsertionAdapter for store rows and lazily
 * supplies the JsonConverters that the adapter uses to serialize gpsData.
 */
package app.db;

import converters.JsonConverters;

import one.adastra.sportisimo.shared.model.AppDatabase_Impl;

public final class StoreDao {
    public final AppDatabase_Impl database;
    public final EntityInsertionAdapter storeInsertion;
    public JsonConverters typeConverter;

    public StoreDao(AppDatabase_Impl database) {
        this.database = database;
        this.storeInsertion = new EntityInsertionAdapter(this, database, 1);
    }

    /**
     * Looks up the converter under the dao's lock on the first call and caches it in
     * typeConverter, so later calls from the insertion adapter reuse the same instance.
     */
    public static JsonConverters getTypeConverter(StoreDao storeDao) {
        JsonConverters converter;
        synchronized (storeDao) {
            if (storeDao.typeConverter == null) {
                storeDao.typeConverter = storeDao.database.getTypeConverter(JsonConverters.class);
            }
            converter = storeDao.typeConverter;
        }
        return converter;
    }
}
