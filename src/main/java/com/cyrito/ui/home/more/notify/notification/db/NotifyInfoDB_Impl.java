package com.cyrito.ui.home.more.notify.notification.db;

import app.measurement.StringDecoder;

import work.BaseComponent;
import work.OpenConfig;
import work.TableChangeTracker;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import dao.NotifyDao;
import dao.NotifyDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NotifyInfoDB_Impl
extends NotifyInfoDB {
    public volatile NotifyDaoImpl notifyInfoDaoImpl;

    @Override
    public final sqlite.OpenHelper createOpenHelper(OpenConfig config) {
        BaseComponent configuration = new BaseComponent(config, new BaseComponent.Delegate(1){

            @Override
            public final void onOpen(sqlite.Database db) {
                NotifyInfoDB_Impl.this.mDatabase = db;
                NotifyInfoDB_Impl.this.internalInitInvalidationTracker(db);
                if (NotifyInfoDB_Impl.this.mCallbacks != null) {
                    int index = 0;
                    int size = NotifyInfoDB_Impl.this.mCallbacks.size();
                    while (index < size) {
                        NotifyInfoDB_Impl.this.mCallbacks.get(index).R(db);
                        ++index;
                    }
                }
            }

            @Override
            public final void onCreate(sqlite.Database db) {
                if (NotifyInfoDB_Impl.this.mCallbacks != null) {
                    int index = 0;
                    int size = NotifyInfoDB_Impl.this.mCallbacks.size();
                    while (index < size) {
                        NotifyInfoDB_Impl.this.mCallbacks.get(index).e0nA(db);
                        ++index;
                    }
                }
            }

            @Override
            public final void onPostMigrate() {
            }

            @Override
            public final BaseComponent.ValidationResult onValidateSchema(sqlite.Database db) {
                HashMap<String, schema.TableSchema.ColumnSpec> hashMap = new HashMap<String, schema.TableSchema.ColumnSpec>(5);
                hashMap.put(StringDecoder.decodeString(""), new schema.TableSchema.ColumnSpec(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 1, null, 1));
                hashMap.put(StringDecoder.decodeString(""), new schema.TableSchema.ColumnSpec(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, null, 1));
                hashMap.put(StringDecoder.decodeString(""), new schema.TableSchema.ColumnSpec(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, null, 1));
                hashMap.put(StringDecoder.decodeString(""), new schema.TableSchema.ColumnSpec(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, null, 1));
                hashMap.put(StringDecoder.decodeString(""), new schema.TableSchema.ColumnSpec(StringDecoder.decodeString(""), StringDecoder.decodeString(""), true, 0, null, 1));
                HashSet<schema.TableSchema.ForeignKeySpec> foreignKeys = new HashSet<schema.TableSchema.ForeignKeySpec>(0);
                HashSet<schema.TableSchema.IndexSpec> indices = new HashSet<schema.TableSchema.IndexSpec>(0);
                schema.TableSchema expected = new schema.TableSchema(StringDecoder.decodeString(""), hashMap, foreignKeys, indices);
                schema.TableSchema existing = schema.TableSchema.load(db, StringDecoder.decodeString(""));
                if (expected.equals(existing)) return new BaseComponent.ValidationResult(true, null);
                return new BaseComponent.ValidationResult(false, StringDecoder.decodeString("") + expected + StringDecoder.decodeString("") + existing);
            }

            @Override
            public final void onPreMigrate(sqlite.Database db) {
                schema.SchemaUtils.prepareMigration(db);
            }

            @Override
            public final void createAllTables(sqlite.Database db) {
                FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;
                database.XRJkd(StringDecoder.decodeString(""));
                database.XRJkd(StringDecoder.decodeString(""));
                database.XRJkd(StringDecoder.decodeString(""));
            }

            @Override
            public final void dropAllTables(sqlite.Database db) {
                String SQL = StringDecoder.decodeString("");
                ((FrameworkSQLiteDatabase) db).XRJkd(SQL);
                if (NotifyInfoDB_Impl.this.mCallbacks != null) {
                    int index = 0;
                    int size = NotifyInfoDB_Impl.this.mCallbacks.size();
                    while (index < size) {
                        NotifyInfoDB_Impl.this.mCallbacks.get(index).xQ(db);
                        ++index;
                    }
                }
            }
        }, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        sqlite.OpenHelper.Settings.Builder builder = sqlite.OpenHelper.Settings.builder(config.context);
        builder.name = config.name;
        builder.callback(configuration);
        sqlite.OpenHelper.Settings settings = builder.build();
        return config.openHelperFactory.create(settings);
    }

    @Override
    public final TableChangeTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new TableChangeTracker(this, shadowTablesMap, viewTables, StringDecoder.decodeString(""));
    }

    @Override
    public final NotifyDao notifyInfoDao() {
        NotifyDaoImpl notifyDaoImpl = this.notifyInfoDaoImpl;
        if (notifyDaoImpl != null) {
            return notifyDaoImpl;
        }
        synchronized (this) {
            if (this.notifyInfoDaoImpl == null) {
                this.notifyInfoDaoImpl = new NotifyDaoImpl(this);
            }
            return this.notifyInfoDaoImpl;
        }
    }

    @Override
    public final List<migration.SchemaMigration> getAutoMigrations(@NonNull Map<Class<Object>, Object> autoMigrationSpecs) {
        return Arrays.asList(new migration.SchemaMigration[0]);
    }

    @Override
    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<Object>>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<Class<?>, List<Class<?>>>();
        hashMap.put(NotifyDao.class, Collections.emptyList());
        return hashMap;
    }
}
