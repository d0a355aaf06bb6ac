/*
 * Room insertion adapter shared by two entity types, chosen by kind: kind 0 writes CountryEntity
 * rows into countries, and any other kind writes StoreEntity rows into store. Both SQL strings use
 * INSERT OR REPLACE, so a row whose key conflicts is replaced rather than causing a failure. The
 * owner object supplies the JsonConverters: it must be a CountryDao for kind 0 and a StoreDao
 * otherwise, because bind casts it accordingly.
 */
package app.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.squareup.moshi.internal.Util;

import converters.JsonConverters;
import entities.CountryEntity;
import one.adastra.sportisimo.feature.geofence.data.GpsData;
import one.adastra.sportisimo.shared.model.AppDatabase_Impl;
import stores.StoreEntity;

public final class EntityInsertionAdapter extends androidx.room.EntityInsertionAdapter<Object> {
    public final int kind;
    /**
     * Either a CountryDao or a StoreDao, matching kind; it is used only to reach that dao's cached
     * type converter.
     */
    public final Object owner;

    public EntityInsertionAdapter(Object owner, AppDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Placeholder positions 1 to 7, or 1 to 4, follow the column order in createQuery, so
        // adding a column means changing both methods together.
        switch (this.kind) {
            case 0:
                CountryEntity country = (CountryEntity) entity;
                statement.bindLong(1, country.id);
                // Each nullable field is bound as SQL NULL instead of being skipped, which keeps
                // every placeholder filled.
                Integer countryId = country.countryId;
                if (countryId != null) {
                    statement.bindLong(2, countryId.intValue());
                } else {
                    statement.bindNull(2);
                }
                String code = country.code;
                if (code != null) {
                    statement.bindString(3, code);
                } else {
                    statement.bindNull(3);
                }
                String name = country.name;
                if (name != null) {
                    statement.bindString(4, name);
                } else {
                    statement.bindNull(4);
                }
                // The three UrlData fields are turned into strings with fromUrlData; if the
                // converter returns null for a field, that column gets NULL.
                String urlData = CountryDao.getTypeConverter((CountryDao) this.owner).fromUrlData(country.urlData);
                if (urlData != null) {
                    statement.bindString(5, urlData);
                } else {
                    statement.bindNull(5);
                }
                String loginUrlData = CountryDao.getTypeConverter((CountryDao) this.owner).fromUrlData(country.loginUrlData);
                if (loginUrlData != null) {
                    statement.bindString(6, loginUrlData);
                } else {
                    statement.bindNull(6);
                }
                String registrationUrlData = CountryDao.getTypeConverter((CountryDao) this.owner).fromUrlData(country.registrationUrlData);
                if (registrationUrlData != null) {
                    statement.bindString(7, registrationUrlData);
                    return;
                } else {
                    statement.bindNull(7);
                    return;
                }
            default:
                StoreEntity store = (StoreEntity) entity;
                statement.bindLong(1, store.id);
                statement.bindString(2, store.name);
                // The boolean is stored as an integer, 1 for true and 0 for false.
                statement.bindLong(3, store.hasGeofence ? 1 : 0);
                JsonConverters converter = StoreDao.getTypeConverter((StoreDao) this.owner);
                // gpsData is serialized to JSON with the converter's Moshi adapter for GpsData; a
                // null gpsData never reaches Moshi and ends up as NULL in column 4.
                String gpsJson = null;
                GpsData gpsData = store.gpsData;
                if (gpsData != null) {
                    gpsJson = converter.json.adapter(GpsData.class, Util.NO_ANNOTATIONS, null).toJson(gpsData);
                }
                if (gpsJson != null) {
                    statement.bindString(4, gpsJson);
                    return;
                } else {
                    statement.bindNull(4);
                    return;
                }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `countries` (`id`,`countryId`,`code`,`name`,`urlData`,`loginUrlData`,`registrationUrlData`) VALUES (?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `store` (`id`,`name`,`hasGeofence`,`gpsData`) VALUES (?,?,?,?)";
        }
    }
}
