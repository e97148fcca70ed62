package com.cyrito.ui.home.more.compress.database;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.work.EG0Bxd_2;
import app.work.PGV8_2;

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
  public volatile CompressImageDaoImpl imageDao;

  @Override
  public TNs.IiKaXw_2 b(app.work.IiKaXw_2 config) {
    final PGV8_2 _openCallback = new PGV8_2(config, new PGV8_2.e0nA(1) {
      @Override
      public void IiKaXw(TNs.xQ_2 db) {
        CompressImageDatabase_Impl.this.e0nA_4 = db;
        CompressImageDatabase_Impl.this.siE(db);
        if (CompressImageDatabase_Impl.this.XRJkd != null) {
          for (int _i = 0, _size = CompressImageDatabase_Impl.this.XRJkd.size(); _i < _size; _i++) {
            CompressImageDatabase_Impl.this.XRJkd.get(_i).R(db);
          }
        }
      }

      @Override
      public void R(TNs.xQ_2 _db) {
        if (CompressImageDatabase_Impl.this.XRJkd != null) {
          for (int _i = 0, _size = CompressImageDatabase_Impl.this.XRJkd.size(); _i < _size; _i++) {
            CompressImageDatabase_Impl.this.XRJkd.get(_i).e0nA(_db);
          }
        }
      }

      @Override
      public PGV8_2.xQ_2 XRJkd(TNs.xQ_2 _db) {
        final HashMap<String, D.xQ_2.e0nA> _columnsCompressImage = new HashMap<String, D.xQ_2.e0nA>(4);
        _columnsCompressImage.put(StringDecoder.decode(""), new D.xQ_2.e0nA(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, 1));
        _columnsCompressImage.put(StringDecoder.decode(""), new D.xQ_2.e0nA(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
        _columnsCompressImage.put(StringDecoder.decode(""), new D.xQ_2.e0nA(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
        _columnsCompressImage.put(StringDecoder.decode(""), new D.xQ_2.e0nA(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
        final HashSet<D.xQ_2.xQ_3> _foreignKeysCompressImage = new HashSet<D.xQ_2.xQ_3>(0);
        final HashSet<D.xQ_2.IiKaXw_2> _indicesCompressImage = new HashSet<D.xQ_2.IiKaXw_2>(0);
        final D.xQ_2 _infoCompressImage = new D.xQ_2(StringDecoder.decode(""), _columnsCompressImage, _foreignKeysCompressImage, _indicesCompressImage);
        final D.xQ_2 _existingCompressImage = D.xQ_2.e0nA(_db, StringDecoder.decode(""));
        if (!_infoCompressImage.equals(_existingCompressImage)) {
          return new PGV8_2.xQ_2(false, StringDecoder.decode("") + _infoCompressImage + StringDecoder.decode("") + _existingCompressImage);
        }
        return new PGV8_2.xQ_2(true, null);
      }

      @Override
      public void e0nA(TNs.xQ_2 _db) {
        String sql = StringDecoder.decode("");
        FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) _db;
        database.XRJkd(sql);
        database.XRJkd(StringDecoder.decode(""));
        database.XRJkd(StringDecoder.decode(""));
      }

      @Override
      public void xQ(TNs.xQ_2 _db) {
        String sql = StringDecoder.decode("");
        ((FrameworkSQLiteDatabase) _db).XRJkd(sql);
        if (CompressImageDatabase_Impl.this.XRJkd != null) {
          for (int _i = 0, _size = CompressImageDatabase_Impl.this.XRJkd.size(); _i < _size; _i++) {
            CompressImageDatabase_Impl.this.XRJkd.get(_i).xQ(_db);
          }
        }
      }

      @Override
      public void oz() {
      }

      @Override
      public void b(TNs.xQ_2 db) {
        D.e0nA.e0nA(db);
      }
    }, StringDecoder.decode(""), StringDecoder.decode(""));
    final TNs.IiKaXw_2.xQ_2.e0nA _sqliteConfigBuilder = TNs.IiKaXw_2.xQ_2.e0nA(config.e0nA);
    _sqliteConfigBuilder.xQ = config.xQ;
    _sqliteConfigBuilder.xQ(_openCallback);
    return config.R.e0nA(_sqliteConfigBuilder.e0nA());
  }

  @Override
  public EG0Bxd_2 oz() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new EG0Bxd_2(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
  }

  @Override
  public Map<Class<?>, List<Class<?>>> EG0Bxd() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CompressImageDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<Object>> rdQ() {
    final HashSet<Class<Object>> _requiredAutoMigrationSpecs = new HashSet<Class<Object>>();
    return _requiredAutoMigrationSpecs;
  }

  @Override
  public List<TWCnx.e0nA> ANYI(@NonNull final Map<Class<Object>, Object> autoMigrationSpecsMap) {
    return Arrays.asList(new TWCnx.e0nA[0]);
  }

  @Override
  public CompressImageDao getDao() {
    if (imageDao != null) {
      return imageDao;
    } else {
      synchronized(this) {
        if(imageDao == null) {
          imageDao = new CompressImageDaoImpl(this);
        }
        return imageDao;
      }
    }
  }
}
