/*
 * Packages one unit of work per instance as a Callable. call() branches on the integer kind and
 * casts owner and argument to the types that branch expects, so a mismatched pairing fails with
 * ClassCastException only when call runs. Kinds 0, 5, 7, 9 and the default read rows through
 * DatabaseProvider.query and map them to a boolean, a list or a single entity. Kinds 4, 6, 8 and
 * 10 to 13 insert inside a Room transaction, and kinds 1 to 3 work through the measurement manager
 * instead of Room. Every database branch opens a Sentry child span under the current span when one
 * exists and finishes it in a finally block.
 */
package app.db.queries;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.db.AppDatabaseDaos;
import app.db.AppStatusDatabaseDaos;
import app.db.CountryDao;
import app.db.InMemoryDatabaseDaos;
import app.db.StoreDao;
import app.db.entity.ActionDataEntity;
import app.db.entity.AppStatusEntity;
import app.db.entity.LoginEntity;
import entities.SessionEntity;
import entities.SessionCountry;

import common.Checks;

import converters.JsonConverters;

import persistence.DatabaseProvider;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import queries.CursorColumns;

import measurement.AppMetadata;
import measurement.ConsentSettings;
import measurement.ConsentType;
import measurement.DataResult;
import measurement.LocalStore;
import measurement.MeasurementManager;
import measurement.MeasurementServiceStub;

import one.adastra.sportisimo.feature.geofence.data.GpsData;
import one.adastra.sportisimo.shared.model.AppDatabase_Impl;
import one.adastra.sportisimo.shared.model.AppStatusDatabase_Impl;

import stores.StoreEntity;

/**
 * Runs one of several database or measurement operations, selected by {@code kind},
 * on {@code owner} with {@code argument}.
 */
public final class DaoTask implements Callable {
    /**
     * Selects the branch in call and in finalize; values 0 to 13 have their own case, and any
     * other value, including negatives, runs the store lookup in the default branch.
     */
    public final int kind;
    /**
     * Receiver of the work, cast per kind to a DAO holder, a MeasurementServiceStub or a
     * MeasurementManager.
     */
    public final Object owner;
    /**
     * Input for the branch: a RoomSQLiteQuery, an entity, a list, a String or an AppMetadata,
     * depending on kind.
     */
    public final Object argument;

    /**
     * Nothing is checked here; a wrong kind, owner or argument pairing only shows up when call
     * casts them.
     */
    public DaoTask(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                // Sentry.getSpan yields null when no span is active, and then no child is started,
                // which is why each finish and setStatus call below is guarded by a null check.
                ISpan parent = Sentry.getSpan();
                ISpan span;
                if (parent != null) {
                    span = parent.startChild("db.sql.room", "androidx.work.impl.model.WorkSpecDao");
                } else {
                    span = null;
                }

                // Only column 0 of the first row is read, and any non-zero integer counts as true:
                // 1 or 5 gives TRUE, 0 gives FALSE, and an empty result gives FALSE rather than
                // null.
                Cursor cursor = DatabaseProvider.query(((WorkSpecQueries) owner).database, (RoomSQLiteQuery) argument);
                try {
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    // Closing in finally keeps the cursor from leaking when reading throws, and
                    // the span is finished on both paths.
                    cursor.close();
                    if (span != null) span.finish();
                }
            case 1:
                MeasurementServiceStub session = (MeasurementServiceStub) owner;
                // ensureReady runs before localStore is read, and checkInitialized is applied to
                // that store before loadForApp receives argument as a package-name String.
                session.manager.ensureReady();
                LocalStore client = session.manager.localStore;
                MeasurementManager.checkInitialized(client);

                return client.loadForApp((String) argument);
            case 2:
                MeasurementServiceStub s1 = (MeasurementServiceStub) owner;
                s1.manager.ensureReady();

                // The package name from the AppMetadata is the only field passed on, and the
                // loaded data comes back wrapped in a DataResult.
                return new DataResult(s1.manager.loadData(((AppMetadata) argument).packageName));
            case 3:
                AppMetadata request = (AppMetadata) argument;
                String id = request.packageName;
                // The package name is the key for the stored consent lookup below and must be
                // non-empty before it is used.
                Checks.requireNotEmpty(id);
                MeasurementManager service = (MeasurementManager) owner;
                ConsentSettings consent = service.getConsent(id);
                String value;

                ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;

                // Both the stored consent for this package and the consent string carried in the
                // request, parsed with 100 as its first argument, must grant analytics storage. If
                // either one denies it, no app state is read and the branch returns null after a
                // debug log.
                if (consent.isGranted(analyticsStorage)
                        && ConsentSettings.parse(100, request.consentData).isGranted(analyticsStorage)) {
                    value = service.getAppState(request).getAppInstanceId();
                } else {
                    service.logger().debug.log("Analytics storage consent denied. Returning null app instance id");
                    value = null;
                }
                return value;
            case 4:
                ISpan parent4 = Sentry.getSpan();
                ISpan span4;
                if (parent4 != null) {
                    span4 = parent4.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.ActionDataDao");
                } else {
                    span4 = null;
                }

                InMemoryDatabaseDaos dao4 = (InMemoryDatabaseDaos) owner;
                RoomDatabase db4 = dao4.database;
                // The insert sits between beginTransaction and setTransactionSuccessful, so if it
                // throws, endTransaction in the finally runs without success marked and Room rolls
                // back the whole list in one piece.
                db4.beginTransaction();
                try {
                    dao4.sessionQuery.insert((List) argument);
                    db4.setTransactionSuccessful();
                    // OK is set only on the success path; a failed insert finishes the span with
                    // no status set.
                    if (span4 != null) span4.setStatus(SpanStatus.OK);
                    // Every write kind returns the same value, Unit.INSTANCE, rather than anything
                    // taken from the insert.
                    return Unit.INSTANCE;
                } finally {
                    db4.endTransaction();
                    if (span4 != null) span4.finish();
                }
            case 5:
                ISpan parent5 = Sentry.getSpan();
                ISpan span5;
                if (parent5 != null) {
                    span5 = parent5.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.ActionDataDao");
                } else {
                    span5 = null;
                }

                Cursor c5 = DatabaseProvider.query(((InMemoryDatabaseDaos) owner).database, (RoomSQLiteQuery) argument);

                try {
                    // Each column index is looked up by name once, before the loop, so every row
                    // is read by position.
                    int idIndex = CursorColumns.indexOf(c5, "id");
                    int actionDataIndex = CursorColumns.indexOf(c5, "actionData");
                    int urlIndex = CursorColumns.indexOf(c5, "url");

                    // The list is presized to the row count, and an empty result returns an empty
                    // list rather than null.
                    ArrayList<ActionDataEntity> rows = new ArrayList<ActionDataEntity>(c5.getCount());
                    while (c5.moveToNext()) {
                        int itemId = c5.getInt(idIndex);
                        String actionData = c5.getString(actionDataIndex);

                        // id and actionData are read without a null check, while a NULL url
                        // becomes a null field.
                        String url = c5.isNull(urlIndex) ? null : c5.getString(urlIndex);
                        // The constructor takes actionData, then id, then url, which is a
                        // different order from the column lookups above.
                        rows.add(new ActionDataEntity(actionData, itemId, url));
                    }
                    return rows;

                } finally {
                    c5.close();
                    if (span5 != null) span5.finish();
                }
            case 6:
                ISpan parent6 = Sentry.getSpan();
                ISpan span6;
                if (parent6 != null) {
                    span6 = parent6.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.AppStatusDao");
                } else {
                    span6 = null;
                }

                AppStatusDatabaseDaos dao6 = (AppStatusDatabaseDaos) owner;
                RoomDatabase db6 = dao6.database;

                db6.beginTransaction();
                try {
                    // The same transaction pattern as kind 4, here for a single AppStatusEntity
                    // instead of a list.
                    dao6.statusQuery.insert((AppStatusEntity) argument);
                    db6.setTransactionSuccessful();
                    if (span6 != null) span6.setStatus(SpanStatus.OK);
                    return Unit.INSTANCE;
                } finally {
                    db6.endTransaction();
                    if (span6 != null) span6.finish();
                }
            case 7:
                ISpan parent7 = Sentry.getSpan();
                ISpan span7;
                if (parent7 != null) {
                    span7 = parent7.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.AppStatusDao");
                } else {
                    span7 = null;
                }

                AppStatusDatabase_Impl db7 = ((AppStatusDatabaseDaos) owner).database;
                RoomSQLiteQuery q7 = (RoomSQLiteQuery) argument;
                Cursor c7 = DatabaseProvider.query(db7, q7);
                try {
                    int idIndex = CursorColumns.indexOf(c7, "id");
                    int isInForegroundIndex = CursorColumns.indexOf(c7, "isInForeground");
                    int openUrlIndex = CursorColumns.indexOf(c7, "openUrl");
                    int lastOpenedUrlIndex = CursorColumns.indexOf(c7, "lastOpenedUrl");

                    ArrayList<AppStatusEntity> rows7 = new ArrayList<>(c7.getCount());
                    while (c7.moveToNext()) {

                        int id7 = c7.getInt(idIndex);
                        // The foreground flag is stored as an integer, and any non-zero value maps
                        // to true.
                        boolean isInForeground = c7.getInt(isInForegroundIndex) != 0;

                        String openUrl7 = c7.isNull(openUrlIndex) ? null : c7.getString(openUrlIndex);

                        String lastOpenedUrl = c7.isNull(lastOpenedUrlIndex) ? null : c7.getString(lastOpenedUrlIndex);

                        // The AppStatusEntity constructor takes id, openUrl and lastOpenedUrl,
                        // then the foreground flag last.
                        rows7.add(new AppStatusEntity(id7, openUrl7, lastOpenedUrl, isInForeground));

                    }
                    return rows7;
                } finally {
                    c7.close();
                    if (span7 != null) span7.finish();
                    // This branch releases its query after the cursor is closed and the span
                    // finished, even when row mapping throws, so the query must not be used again
                    // once call returns.
                    q7.release();
                }
            case 8:
                ISpan parent8 = Sentry.getSpan();
                ISpan span8;
                if (parent8 != null) {
                    span8 = parent8.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.LoginDao");
                } else {
                    span8 = null;
                }

                AppDatabaseDaos dao8 = (AppDatabaseDaos) owner;

                RoomDatabase db8 = dao8.database;

                db8.beginTransaction();
                try {
                    // Stores one LoginEntity inside a transaction that rolls back if the insert
                    // throws.
                    dao8.appQuery.insert((LoginEntity) argument);
                    db8.setTransactionSuccessful();
                    if (span8 != null) span8.setStatus(SpanStatus.OK);
                    return Unit.INSTANCE;
                } finally {
                    db8.endTransaction();
                    if (span8 != null) span8.finish();
                }
            case 9:
                ISpan parent9 = Sentry.getSpan();
                ISpan span9;
                if (parent9 != null) {
                    span9 = parent9.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.LoginDao");
                } else {
                    span9 = null;
                }

                AppDatabase_Impl db9 = ((AppDatabaseDaos) owner).database;
                RoomSQLiteQuery q9 = (RoomSQLiteQuery) argument;
                Cursor c9 = DatabaseProvider.query(db9, q9);
                try {
                    int urlIndex = CursorColumns.indexOf(c9, "url");
                    int cookieValueIndex = CursorColumns.indexOf(c9, "cookieValue");

                    LoginEntity row9 = null;

                    // Only the first row is mapped: any later rows are ignored, and an empty
                    // result returns null.
                    if (c9.moveToFirst()) {
                        // url is read with no null check, while a NULL cookieValue stays null.
                        String url9 = c9.getString(urlIndex);
                        String cookieValue9 = null;

                        if (!c9.isNull(cookieValueIndex))
                            cookieValue9 = c9.getString(cookieValueIndex);

                        row9 = new LoginEntity(url9, cookieValue9);
                    }
                    return row9;
                } finally {
                    c9.close();
                    if (span9 != null) span9.finish();
                    // Released after the cursor is closed, as in kind 7.
                    q9.release();
                }
            case 10:
                ISpan parent10 = Sentry.getSpan();
                ISpan span10;
                if (parent10 != null) {
                    span10 = parent10.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.SessionDao");
                } else {
                    span10 = null;
                }
                // Kinds 10 to 12 share CountryDao and its database but use three insert helpers:
                // sessionQuery for a SessionEntity, storeQuery for a SessionCountry and
                // countryInsertion for a list.
                CountryDao dao10 = (CountryDao) owner;
                RoomDatabase db10 = dao10.database;
                db10.beginTransaction();
                try {
                    dao10.sessionQuery.insert((SessionEntity) argument);
                    db10.setTransactionSuccessful();
                    if (span10 != null) span10.setStatus(SpanStatus.OK);
                    return Unit.INSTANCE;
                } finally {
                    db10.endTransaction();
                    if (span10 != null) span10.finish();
                }
            case 11:
                ISpan parent11 = Sentry.getSpan();
                ISpan span11;
                if (parent11 != null) {
                    span11 = parent11.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.SessionDao");
                } else {
                    span11 = null;
                }
                CountryDao dao11 = (CountryDao) owner;
                RoomDatabase db11 = dao11.database;
                db11.beginTransaction();
                try {
                    // Here a SessionCountry goes through the storeQuery helper, not sessionQuery
                    // as in kind 10.
                    dao11.storeQuery.insert((SessionCountry) argument);
                    db11.setTransactionSuccessful();
                    if (span11 != null) span11.setStatus(SpanStatus.OK);
                    return Unit.INSTANCE;
                } finally {
                    db11.endTransaction();
                    if (span11 != null) span11.finish();
                }

            case 12:
                ISpan parent12 = Sentry.getSpan();
                ISpan span12;
                if (parent12 != null) {
                    span12 = parent12.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.SessionDao");
                } else {
                    span12 = null;
                }
                CountryDao dao12 = (CountryDao) owner;
                RoomDatabase db12 = dao12.database;
                db12.beginTransaction();
                try {
                    // All elements of the list are written in one transaction, so a failure
                    // partway leaves none of them stored.
                    dao12.countryInsertion.insert((List) argument);
                    db12.setTransactionSuccessful();
                    if (span12 != null) span12.setStatus(SpanStatus.OK);
                    return Unit.INSTANCE;
                } finally {
                    db12.endTransaction();
                    if (span12 != null) span12.finish();
                }
            case 13:
                ISpan parent13 = Sentry.getSpan();
                ISpan span13;
                if (parent13 != null) {
                    span13 = parent13.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.StoresDao");
                } else {
                    span13 = null;
                }
                StoreDao dao13 = (StoreDao) owner;
                RoomDatabase db13 = dao13.database;
                db13.beginTransaction();
                try {
                    // argument is cast to ArrayList rather than List, so any other List
                    // implementation fails at this cast.
                    dao13.storeInsertion.insert((ArrayList) argument);
                    db13.setTransactionSuccessful();
                    if (span13 != null) span13.setStatus(SpanStatus.OK);
                    return Unit.INSTANCE;
                } finally {
                    db13.endTransaction();
                    if (span13 != null) span13.finish();
                }
            default:
                // Handles every kind other than 0 to 13 as a single-store lookup by query.
                ISpan parent14 = Sentry.getSpan();
                ISpan span14;
                if (parent14 != null) {
                    span14 = parent14.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.StoresDao");
                } else {
                    span14 = null;
                }
                StoreDao dao14 = (StoreDao) owner;
                AppDatabase_Impl db14 = dao14.database;
                RoomSQLiteQuery q14 = (RoomSQLiteQuery) argument;
                Cursor c14 = DatabaseProvider.query(db14, q14);
                try {
                    int idIndex14 = CursorColumns.indexOf(c14, "id");
                    int nameIndex14 = CursorColumns.indexOf(c14, "name");
                    int hasGeofenceIndex14 = CursorColumns.indexOf(c14, "hasGeofence");
                    int gpsDataIndex14 = CursorColumns.indexOf(c14, "gpsData");

                    StoreEntity row14 = null;

                    // As in kind 9, only the first row is mapped, and an empty result returns
                    // null.
                    if (c14.moveToFirst()) {
                        int id14 = c14.getInt(idIndex14);
                        String name14 = c14.getString(nameIndex14);

                        boolean hasGeofence14 = c14.getInt(hasGeofenceIndex14) != 0;
                        String json14 = c14.isNull(gpsDataIndex14) ? null : c14.getString(gpsDataIndex14);
                        // JSON in the gpsData column is converted to GpsData by the type converter
                        // that StoreDao.getTypeConverter takes from this DAO.
                        JsonConverters converter14 = StoreDao.getTypeConverter(dao14);
                        GpsData gps14 = (json14 != null)
                                ? converter14.toGpsData(json14)
                                : null;

                        // gpsData must be present. A NULL column, or a converter result of null,
                        // throws IllegalStateException, and the finally block still closes the
                        // cursor, finishes the span and releases the query.
                        if (gps14 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'one.adastra.sportisimo.feature.geofence.data.GpsData', but it was NULL.");
                        }
                        row14 = new StoreEntity(id14, name14, hasGeofence14, gps14);
                    }
                    return row14;
                } finally {

                    c14.close();
                    if (span14 != null) {
                        span14.finish();
                    }
                    // Released last, after the cursor and span, on both the return and the throw
                    // paths.
                    q14.release();
                }
        }
    }

    /** Kinds 0 and 5 keep their query alive across calls and release it here. */
    @Override
    public void finalize() throws Throwable {
        // Only kinds 0 and 5 release a query here. The other query kinds already released theirs
        // in call, and the remaining kinds take no query, so all of them defer to Object.finalize.
        // When this runs is up to the garbage collector, so those two queries stay held until the
        // task becomes unreachable.
        switch (kind) {
            case 0:
                ((RoomSQLiteQuery) argument).release();
                break;
            case 5:
                ((RoomSQLiteQuery) argument).release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
