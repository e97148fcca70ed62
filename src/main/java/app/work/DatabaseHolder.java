/*
 * Shares one SQLite database among callers by counting references under a single lock and opening
 * the database lazily. Each getDatabase must be matched by exactly one release, and withDatabase
 * pairs the two around a block. When the count drops to zero, closeRunnable is posted to the
 * handler after autoCloseDelay milliseconds. A later getDatabase removes that posting before it
 * can run.
 */
package app.work;

import android.os.Handler;

import androidx.emoji2.text.QZu_2;

import app.measurement.StringTable;

import functions.Transform;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

import java.util.concurrent.Executor;

public final class DatabaseHolder {
   public static final int INITIAL = 0;
   public long lastReleaseTime;
   public AutoCloseTask autoCloseTask;
   public Object lock;
   public SqlDatabase database;
   public Runnable onAutoClose;
   /**
    * Counts the callers currently holding the database; release throws rather than let it go below
    * zero.
    */
   public int refCount;
   public boolean closed;
   public Executor executor;
   public SqlOpenHelper openHelper;
   public long autoCloseDelay;
   public QZu_2 closeRunnable;
   public Handler handler;

   static {
      StringTable.get("");
   }

   public final SqlDatabase getDatabase() {
      SqlDatabase current;
      synchronized (this.lock) {
         // Cancel any pending auto-close while the database is in use.
         this.handler.removeCallbacks(this.closeRunnable);
         this.refCount++;
         if (this.closed) {
            throw new IllegalStateException(StringTable.get(""));
         }
         current = this.database;
         // The helper is asked for a writable database when none is held yet or the held one is no
         // longer open, and the result is stored for later callers.
         if (current == null || !current.isOpen()) {
            this.database = this.openHelper.getWritableDatabase();
            return this.database;
         }
      }
      return current;
   }

   public final void release() {
      synchronized (this.lock) {
         int count = this.refCount;
         if (count <= 0) {
            throw new IllegalStateException(StringTable.get(""));
         }
         count--;
         this.refCount = count;
         // Only the release that brings the count from 1 to 0 posts the delayed runnable, and only
         // when a database is held.
         if (count == 0) {
            if (this.database == null) {
               return;
            }
            // Schedule closing once the last user has released the database.
            this.handler.postDelayed(this.closeRunnable, this.autoCloseDelay);
         }
      }
   }

   public final <V> V withDatabase(Transform<? super SqlDatabase, ? extends V> block) {
      try {
         return block.invoke(this.getDatabase());
      } finally {
         this.release();
      }
   }
}
