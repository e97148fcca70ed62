/*
 * Implements CompressImageDatabase on Room. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, validates, drops and opens a single-table schema, then hands it to the configured
 * SQLite open-helper factory. Room calls the delegate's hooks itself when the file is opened,
 * created or migrated. onOpen stores the database and starts the invalidation tracker before any
 * registered callbacks run. The DAO is built lazily on the first getDao call and then shared by
 * all callers.
 */
package com.cyrito.ui.home.more.compress.database;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.compress.CompressImageDao;
import app.data.compress.CompressImageDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CompressImageDatabase_Impl extends CompressImageDatabase {
  /**
   * Volatile so that a DAO published by one thread inside the synchronized block is seen fully
   * built by threads reading it without the lock.
   */
  public volatile CompressImageDaoImpl imageDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version Room compares with the version stored in
    // the database file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        CompressImageDatabase_Impl.this.mDatabase = db;
        CompressImageDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (CompressImageDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CompressImageDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CompressImageDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (CompressImageDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CompressImageDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CompressImageDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected table has four columns, all NOT NULL. Only the first is in the primary key
        // (position 1), and the table declares no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsCompressImage = new HashMap<String, TableInfo.Column>(4);
        _columnsCompressImage.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, 1));
        _columnsCompressImage.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
        _columnsCompressImage.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
        _columnsCompressImage.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompressImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompressImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompressImage = new TableInfo(StringDecoder.decode(""), _columnsCompressImage, _foreignKeysCompressImage, _indicesCompressImage);
        // Reads the table as it actually exists in the file. Any difference in columns, types,
        // keys or indices from the expected TableInfo makes validation fail.
        final TableInfo _existingCompressImage = TableInfo.read(_db, StringDecoder.decode(""));
        if (!_infoCompressImage.equals(_existingCompressImage)) {
          // The message joins the expected and the found table descriptions, so the mismatch can
          // be read from the exception Room raises on an invalid result.
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoCompressImage + StringDecoder.decode("") + _existingCompressImage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Room calls this only when the file is created new, before the onCreate callbacks run.
        String sql = StringDecoder.decode("");
        _db.execSQL(sql);
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        String sql = StringDecoder.decode("");
        _db.execSQL(sql);
        // Callbacks hear onDestructiveMigration only after the drop statement has run.
        if (CompressImageDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CompressImageDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CompressImageDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room calls this before running migrations. It removes triggers that keep
        // full-text-search tables in sync, and this schema declares no shadow tables.
        DBUtil.dropFtsSyncTriggers(db);
      }
    }, StringDecoder.decode(""), StringDecoder.decode(""));
    // The helper takes config.name and uses the RoomOpenHelper above as its callback, so every
    // schema hook runs through that delegate.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    return config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no full-text shadow tables and no views, so the tracker
    // watches only the one table name passed below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
  }

  @Override
  public void clearAllTables() {
    // Clears data through the writable database; unlike dropAllTables, it notifies no callbacks.
    getOpenHelper().getWritableDatabase().execSQL(StringDecoder.decode(""));
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CompressImageDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _requiredAutoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _requiredAutoMigrationSpecs;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public CompressImageDao getDao() {
    if (imageDao != null) {
      return imageDao;
    } else {
      // Double-checked locking: the second null test under the lock stops two threads that both
      // saw null from each creating a DAO.
      synchronized(this) {
        if(imageDao == null) {
          imageDao = new CompressImageDaoImpl(this);
        }
        return imageDao;
      }
    }
  }
}
