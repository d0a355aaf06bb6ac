/*
 * Room database implementation for a single app_status table, served through one lazily created
 * DAO. createOpenHelper wires an OpenHelperDelegate built on this instance into RoomOpenHelper.
 * The delegate then uses the static accessors to reach the protected callbacks, database field and
 * tracker setup. clearAllTables empties the same table the invalidation tracker watches.
 */
package one.adastra.sportisimo.shared.model;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.AppStatusDatabaseDaos;
import delegate.OpenHelperDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppStatusDatabase_Impl extends AppStatusDatabase {
  /**
   * Null until statusDao first runs; volatile so a DAO assigned under the lock is fully visible to
   * later unlocked reads on other threads.
   */
  public volatile AppStatusDatabaseDaos _appStatusDao;

  // Accessors for the open helper delegate, which cannot reach the protected members itself
  public static List callbacksOnDrop(AppStatusDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksOnCreate(AppStatusDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static void setDatabase(AppStatusDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  public static void initInvalidationTracker(AppStatusDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  public static List callbacksOnOpen(AppStatusDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The two strings fill RoomOpenHelper's identity and legacy hash parameters, which Room
    // compares on open with the hash stored in the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new OpenHelperDelegate(this),
        "c76236f0f5ad4a55ef26fea3323e6d0d", "533c8cfebd2572e56295241345d95c94");
    final Context _context = config.context;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // app_status is the only observed table, so writes to any other table raise no invalidation
    // here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_status");
  }

  @Override
  public final void clearAllTables() {
    // This throws on the main thread, so callers must run clearAllTables from a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_status`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even if the delete throws. The write-ahead log is
      // then checkpointed into the main file, and SQLite cannot VACUUM while an outer transaction
      // is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped whenever inTransaction() returns true.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO requires no type converters.
    _typeConvertersMap.put(AppStatusDatabaseDaos.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    // Empty on every call: no auto-migration specs and no auto-migrations exist for this database.
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public final AppStatusDatabaseDaos statusDao() {
    // Double-checked locking: a second caller that waited on the lock finds the DAO built by the
    // first caller and returns that same instance, never a second one.
    if (_appStatusDao != null) {
      return _appStatusDao;
    } else {
      synchronized(this) {
        if(_appStatusDao == null) {
          _appStatusDao = new AppStatusDatabaseDaos(this);
        }
        return _appStatusDao;
      }
    }
  }
}
