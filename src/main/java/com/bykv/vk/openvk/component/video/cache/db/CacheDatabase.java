/*
 * Keeps cache entry records in SQLite behind an in-memory map per entry type, as one shared
 * instance for the process. Lookups check the type's map first and fall back to a database query,
 * then keep any row they find in the map. Writes update the map at once and queue the insert on a
 * single background thread, so inserts run in the order they were submitted. Removing a set of
 * keys runs on the caller's thread, while removing a whole type is queued on that same writer
 * thread.
 */
package com.bykv.vk.openvk.component.video.cache.db;

import strings.Strings;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.component.executor.NamedThreadFactory;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CacheDatabase {
   private static volatile CacheDatabase instance;
   /**
    * Keyed by entry type; only types 0 and 1 get a map, so entries of any other type are never
    * held in memory and always go to the database. ConcurrentHashMap lets callers and the writer
    * thread use the maps at the same time.
    */
   private final SparseArray<Map<String, CacheEntry>> memoryCache;
   private final CacheDatabaseHelper helper;
   /**
    * Compiled lazily and reused by the writer thread. Only that single thread binds and runs it,
    * so bindings from two entries cannot interleave.
    */
   private volatile SQLiteStatement insertStatement;
   private final Executor writer;

   private CacheDatabase(Context context) {
      this.memoryCache = new SparseArray<>(2);
      // Core size 0 and maximum 1 give at most one thread, which ends after 60 seconds idle. The
      // unbounded deque means tasks are never rejected and run one at a time in submission order.
      Executor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory(5, Strings.decodeString("")));
      this.writer = executor;
      // The helper is given the application context rather than the caller's context.
      this.helper = new CacheDatabaseHelper(context.getApplicationContext());
      this.memoryCache.put(0, new ConcurrentHashMap<>());
      this.memoryCache.put(1, new ConcurrentHashMap<>());
   }

   /**
    * Returns an empty string for zero or negative counts; otherwise it appends one leading segment
    * and then count - 1 further segments. For example, count 3 gives a capacity of 6 and three
    * segments in all.
    */
   private String buildPlaceholders(int count) {
      if (count <= 0) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(count << 1);
         builder.append(Strings.decodeString(""));

         for(int i = 1; i < count; ++i) {
            builder.append(Strings.decodeString(""));
         }

         return builder.toString();
      }
   }

   /**
    * Double-checked locking on a volatile field, so the instance is built once. Only the first
    * caller's context is used; contexts passed later are ignored.
    */
   public static CacheDatabase getInstance(Context context) {
      if (instance == null) {
         synchronized(CacheDatabase.class) {
            if (instance == null) {
               instance = new CacheDatabase(context);
            }
         }
      }

      return instance;
   }

   /**
    * Returns null for an empty key, on a miss, and on any exception from the query. A hit in
    * memory never touches the database. A row found in the database is copied into the type's map,
    * so the next lookup for that key is served from memory.
    */
   public CacheEntry findEntry(String key, int type) {
      if (TextUtils.isEmpty(key)) {
         return null;
      } else {
         Map<String, CacheEntry> map = this.memoryCache.get(type);
         CacheEntry entry;
         if (map == null) {
            entry = null;
         } else {
            entry = map.get(key);
         }

         if (entry != null) {
            return entry;
         } else {
            try {
               Cursor cursor = this.helper.getReadableDatabase().query(Strings.decodeString(""), (String[])null, Strings.decodeString(""), new String[]{key, String.valueOf(type)}, (String)null, (String)null, (String)null, Strings.decodeString(""));
               if (cursor != null) {
                  // Only the first matching row is read, even if the query returns more.
                  if (cursor.getCount() > 0 && cursor.moveToNext()) {
                     String entryKey = cursor.getString(cursor.getColumnIndex(Strings.decodeString("")));
                     String path = cursor.getString(cursor.getColumnIndex(Strings.decodeString("")));
                     int size = cursor.getInt(cursor.getColumnIndex(Strings.decodeString("")));
                     String extra = cursor.getString(cursor.getColumnIndex(Strings.decodeString("")));
                     entry = new CacheEntry(entryKey, path, size, type, extra);
                  }

                  cursor.close();
               }

               // Types without a map are not cached, so each lookup for them queries the database
               // again.
               if (entry != null && map != null) {
                  map.put(key, entry);
               }

               return entry;
            } catch (Throwable t) {
               return null;
            }
         }
      }
   }

   /**
    * Null entries are ignored. The map is updated on the caller's thread, so a findEntry straight
    * after this call sees the entry even before the queued insert has run. Insert failures are
    * swallowed.
    */
   public void putEntry(final CacheEntry entry) {
      if (entry != null) {
         Map<String, CacheEntry> map = this.memoryCache.get(entry.type);
         if (map != null) {
            map.put(entry.key, entry);
         }

         this.writer.execute(new Runnable() {
            @Override
            public void run() {
               try {
                  // The statement is compiled on first use. Later runs clear the previous entry's
                  // bindings before binding the new ones.
                  if (CacheDatabase.this.insertStatement == null) {
                     SQLiteDatabase database = CacheDatabase.this.helper.getWritableDatabase();
                     CacheDatabase.this.insertStatement = database.compileStatement(Strings.decodeString(""));
                  } else {
                     CacheDatabase.this.insertStatement.clearBindings();
                  }

                  // Bind positions 1 to 5 must match the column order of the compiled insert: key,
                  // path, size, type, extra.
                  CacheDatabase.this.insertStatement.bindString(1, entry.key);
                  CacheDatabase.this.insertStatement.bindString(2, entry.path);
                  CacheDatabase.this.insertStatement.bindLong(3, (long)entry.size);
                  CacheDatabase.this.insertStatement.bindLong(4, (long)entry.type);
                  // Android's bindString throws IllegalArgumentException on null. A null path or
                  // extra is therefore caught here, and that entry stays only in memory.
                  CacheDatabase.this.insertStatement.bindString(5, entry.extra);
                  CacheDatabase.this.insertStatement.executeInsert();
               } catch (Throwable ignored) {
               }
            }
         });
      }
   }

   /**
    * Does nothing for a null or empty collection. Memory entries are removed first, then rows are
    * deleted on the caller's thread, with any error swallowed. The argument array holds every key
    * in iteration order followed by the type. For example, keys {a, b} with type 0 give ["a", "b",
    * "0"] and an argCount of 3.
    */
   public void removeEntries(Collection<String> keys, int type) {
      if (keys != null && !keys.isEmpty()) {
         int argCount = keys.size() + 1;
         String[] args = new String[argCount];
         // Starts at -1 and is pre-incremented, so the first key lands at index 0 and the type
         // lands in the last slot.
         int position = -1;
         Map<String, CacheEntry> map = this.memoryCache.get(type);

         for (String key : keys) {
            if (map != null) {
               map.remove(key);
            }

            ++position;
            args[position] = key;
         }

         ++position;
         args[position] = String.valueOf(type);

         try {
            SQLiteDatabase database = this.helper.getWritableDatabase();
            StringBuilder selection = new StringBuilder();
            selection.append(Strings.decodeString(""));
            selection.append(this.buildPlaceholders(argCount));
            selection.append(Strings.decodeString(""));
            selection.append(Strings.decodeString(""));
            selection.append(Strings.decodeString(""));
            database.delete(Strings.decodeString(""), selection.toString(), args);
         } catch (Throwable ignored) {
         }
      }
   }

   /**
    * The memory map is cleared at once. The delete is queued on the writer thread, so it runs
    * after any inserts queued before it.
    */
   public void removeAllOfType(final int type) {
      Map<String, CacheEntry> map = this.memoryCache.get(type);
      if (map != null) {
         map.clear();
      }

      this.writer.execute(new Runnable() {
         @Override
         public void run() {
            try {
               CacheDatabase.this.helper.getWritableDatabase().delete(Strings.decodeString(""), Strings.decodeString(""), new String[]{String.valueOf(type)});
            } catch (Throwable ignored) {
            }
         }
      });
   }
}
