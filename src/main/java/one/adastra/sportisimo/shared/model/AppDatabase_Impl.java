/*
 * Room database implementation that serves seven DAOs over six tracked tables. Each DAO is created
 * on first request and then cached in a volatile field. createOpenHelper hands Room an
 * OpenHelperDelegate built on this instance, and that delegate reaches the protected callback
 * list, database field and tracker setup through the static accessors. createInvalidationTracker
 * names the tables whose writes notify observers, and clearAllTables empties exactly those same
 * tables.
 */
package one.adastra.sportisimo.shared.model;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import adapter.SessionAdapter;
import converters.JsonConverters;
import app.db.AppDatabaseDaos;
import app.db.CountryDao;
import dao.BeaconDao;
import dao.LocationDao;
import db.DomainStateDao;
import app.db.SessionDao;
import app.db.StoreDao;
import delegate.OpenHelperDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances stay null until their getter first runs; volatile lets an instance
   * published inside the lock by one thread be fully seen by another thread's unlocked null check.
   */
  public volatile StoreDao _storeDao;

  public volatile SessionDao _sessionDao;

  public volatile CountryDao _countryDao;

  public volatile DomainStateDao _domainStateDao;

  public volatile AppDatabaseDaos _appDao;

  public volatile LocationDao _locationDao;

  public volatile BeaconDao _beaconDao;

  // Accessors for the open helper delegate, which cannot reach the protected members itself
  public static List callbacksOnDrop(AppDatabase_Impl impl) {
    // The drop, create and open accessors each return the same mCallbacks list, so a change to
    // that list is seen through all three.
    return impl.mCallbacks;
  }

  public static List callbacksOnCreate(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  public static List callbacksOnOpen(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The two literal strings fill RoomOpenHelper's identity and legacy hash parameters. Room
    // checks them on open against the hash stored in the database file, and a mismatch without a
    // migration makes opening fail.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new OpenHelperDelegate(this),
        "0044570e9555155130a5e9e85fc40aee", "03211093469a61a70740a40f8cbf6ca1");
    final Context _context = config.context;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so only writes to the six base tables passed below
    // notify observers; a table left out of that list triggers no invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "store",
        "userLocation", "session", "countries", "login", "domain_states");
  }

  @Override
  public final void clearAllTables() {
    // Room's check throws on the main thread, so callers must run this from a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction, so if any statement throws, none of the deletes is
      // committed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `store`");
      _db.execSQL("DELETE FROM `userLocation`");
      _db.execSQL("DELETE FROM `session`");
      _db.execSQL("DELETE FROM `countries`");
      _db.execSQL("DELETE FROM `login`");
      _db.execSQL("DELETE FROM `domain_states`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws. The FULL checkpoint then copies the
      // write-ahead log into the main file, and its cursor is closed at once because no rows are
      // read.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped whenever inTransaction() returns true.
      if (!_db.inTransaction()) {
        // SQLite refuses VACUUM inside a transaction, which happens when the caller already holds
        // an outer one; otherwise VACUUM rebuilds the file to release the pages the deletes freed.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // StoreDao and CountryDao rely on JsonConverters, while SessionDao and DomainStateDao list no
    // converter classes.
    _typeConvertersMap.put(StoreDao.class, Arrays.<Class<?>>asList(JsonConverters.class));
    _typeConvertersMap.put(SessionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CountryDao.class, Arrays.<Class<?>>asList(JsonConverters.class));
    _typeConvertersMap.put(DomainStateDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so each call returns a fresh empty
    // set here and a fresh empty list below.
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public final DomainStateDao domainStateDao() {
    // Double-checked locking: the unlocked check returns the cached DAO cheaply, and the second
    // check inside the lock stops two racing threads from each building one. If A and B both see
    // null, A builds the DAO, and B enters the lock afterwards, finds it set and returns A's
    // instance.
    if (_domainStateDao != null) {
      return _domainStateDao;
    } else {
      synchronized(this) {
        if(_domainStateDao == null) {
          _domainStateDao = new DomainStateDao(this);
        }
        return _domainStateDao;
      }
    }
  }

  @Override
  public final CountryDao countryDao() {
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if(_countryDao == null) {
          _countryDao = new CountryDao(this);
        }
        return _countryDao;
      }
    }
  }

  @Override
  public final StoreDao storeDao() {
    if (_storeDao != null) {
      return _storeDao;
    } else {
      synchronized(this) {
        if(_storeDao == null) {
          _storeDao = new StoreDao(this);
        }
        return _storeDao;
      }
    }
  }

  @Override
  public final SessionDao sessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          // SessionDao is the only DAO here built without a database argument.
          final SessionDao _dao = new SessionDao();
          // created together with the DAO; the instance itself is not kept
          new SessionAdapter(this);
          _sessionDao = _dao;
        }
        return _sessionDao;
      }
    }
  }

  @Override
  public final AppDatabaseDaos appDao() {
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDatabaseDaos(this);
        }
        return _appDao;
      }
    }
  }

  @Override
  public final LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public final BeaconDao beaconDao() {
    if (_beaconDao != null) {
      return _beaconDao;
    } else {
      synchronized(this) {
        if(_beaconDao == null) {
          _beaconDao = new BeaconDao(this);
        }
        return _beaconDao;
      }
    }
  }
}
