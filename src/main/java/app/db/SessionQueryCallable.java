/*
 * Runs one Room query on the dao's database and maps the first result row into an entity, with
 * queryKind choosing the mapping. Kind 0 yields a SessionEntity, kind 1 yields a CountryEntity,
 * and any other kind yields a SessionCountry. Each branch opens a Sentry child span when a parent
 * span exists, reads only the first row, and returns null when the cursor is empty. The finally
 * block ends the span and releases the RoomSQLiteQuery after the cursor is closed, so each
 * instance must run call() only once.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import io.sentry.ISpan;
import io.sentry.Sentry;

import java.util.concurrent.Callable;

import entities.CountryEntity;
import entities.SessionCountry;
import entities.SessionEntity;
import one.adastra.sportisimo.feature.country.data.UrlData;
import persistence.DatabaseProvider;
import queries.CursorColumns;

public final class SessionQueryCallable implements Callable {
    public final int queryKind;
    public final CountryDao dao;
    /**
     * Owned by this callable: every branch of call() releases it, so it must not be reused after
     * call() returns.
     */
    public final RoomSQLiteQuery statement;

    public SessionQueryCallable(CountryDao dao, RoomSQLiteQuery statement, int queryKind) {
        this.queryKind = queryKind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.queryKind) {
            case 0: {
                // All three branches open a child span under the same operation name and
                // description, so the three query kinds show up the same way in Sentry.
                ISpan parentSpan = Sentry.getSpan();
                String smPsi = null;
                Object result = null;
                ISpan span;
                // With no parent from Sentry.getSpan(), span stays null and the finally block skips it.
                if (parentSpan != null) {
                    span = parentSpan.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.SessionDao");
                } else {
                    span = null;
                }
                Cursor cursor = DatabaseProvider.query(this.dao.database, this.statement);
                // The finally block closes the cursor and calls release() on the statement even when a
                // column lookup or read throws.
                try {
                    // Column indexes are looked up by name, not by position, so the mapping does
                    // not depend on the column order in the SELECT.
                    int idIndex = CursorColumns.indexOf(cursor, "id");
                    int smPsiIndex = CursorColumns.indexOf(cursor, "smPsi");
                    // Only the first row is read; any further rows are ignored. With no rows,
                    // result stays null. For example, a row with id 3 and a NULL smPsi gives new
                    // SessionEntity(3, null).
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        if (!cursor.isNull(smPsiIndex)) {
                            smPsi = cursor.getString(smPsiIndex);
                        }
                        result = new SessionEntity(id, smPsi);
                    }
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    this.statement.release();
                }
                return result;
            }
            case 1: {
                ISpan parentSpan = Sentry.getSpan();
                Object result = null;
                ISpan span;
                if (parentSpan != null) {
                    span = parentSpan.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.SessionDao");
                } else {
                    span = null;
                }
                // The dao is held in a local because the same instance supplies both the database
                // and the type converter that decodes the three JSON columns below.
                CountryDao dao = this.dao;
                Cursor cursor = DatabaseProvider.query(dao.database, this.statement);
                try {
                    int idIndex = CursorColumns.indexOf(cursor, "id");
                    int countryIdIndex = CursorColumns.indexOf(cursor, "countryId");
                    int codeIndex = CursorColumns.indexOf(cursor, "code");
                    int nameIndex = CursorColumns.indexOf(cursor, "name");
                    int urlDataIndex = CursorColumns.indexOf(cursor, "urlData");
                    int loginUrlDataIndex = CursorColumns.indexOf(cursor, "loginUrlData");
                    int registrationUrlDataIndex = CursorColumns.indexOf(cursor, "registrationUrlData");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        // Nullable columns are checked with isNull before they are read, so SQL
                        // NULL becomes Java null rather than 0 or an empty value.
                        Integer countryId = cursor.isNull(countryIdIndex) ? null : Integer.valueOf(cursor.getInt(countryIdIndex));
                        String code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String urlDataJson = cursor.isNull(urlDataIndex) ? null : cursor.getString(urlDataIndex);
                        // Each UrlData column is passed to toUrlData as a raw string, or as null
                        // when the column is NULL, which mirrors how the insertion adapter wrote
                        // it with fromUrlData.
                        UrlData urlData = CountryDao.getTypeConverter(dao).toUrlData(urlDataJson);
                        String loginUrlDataJson = cursor.isNull(loginUrlDataIndex) ? null : cursor.getString(loginUrlDataIndex);
                        UrlData loginUrlData = CountryDao.getTypeConverter(dao).toUrlData(loginUrlDataJson);
                        String registrationUrlDataJson = cursor.isNull(registrationUrlDataIndex) ? null : cursor.getString(registrationUrlDataIndex);
                        UrlData registrationUrlData = CountryDao.getTypeConverter(dao).toUrlData(registrationUrlDataJson);
                        // For example, a row with id 5, countryId NULL, code "cz" and all three
                        // URL columns NULL gives a CountryEntity with id 5, a null countryId, code
                        // "cz", and whatever toUrlData returns for null in each URL field.
                        result = new CountryEntity(id, countryId, code, name, urlData, loginUrlData, registrationUrlData);
                    }
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    this.statement.release();
                }
                return result;
            }
            // Every kind other than 0 and 1 reaches this branch. It reads id as an int and
            // countryId as a nullable Long.
            default: {
                ISpan parentSpan = Sentry.getSpan();
                Long countryId = null;
                Object result = null;
                ISpan span;
                if (parentSpan != null) {
                    span = parentSpan.startChild("db.sql.room", "one.adastra.sportisimo.shared.model.dao.SessionDao");
                } else {
                    span = null;
                }
                Cursor cursor = DatabaseProvider.query(this.dao.database, this.statement);
                try {
                    int idIndex = CursorColumns.indexOf(cursor, "id");
                    int countryIdIndex = CursorColumns.indexOf(cursor, "countryId");
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        if (!cursor.isNull(countryIdIndex)) {
                            // The value is auto-boxed into the Long declared above; it stays null
                            // when the column is NULL.
                            countryId = cursor.getLong(countryIdIndex);
                        }
                        result = new SessionCountry(id, countryId);
                    }
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    this.statement.release();
                }
                return result;
            }
        }
    }
}
