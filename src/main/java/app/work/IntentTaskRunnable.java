/*
 * Runs one of three actions chosen by kind, with up to three untyped arguments cast per case. Kind
 * 0 reads a query's SQL and then invokes the database's query callback. Kind 1 forwards all three
 * objects to a static helper. Any other kind passes an intent to a handler service and then
 * completes a task source.
 */
package app.work;

import android.content.Intent;

import androidx.room.RoomDatabase;

import com.applovin.exoplayer2.b.g_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.v;
import com.google.android.gms.tasks.TaskCompletionSource;

import messaging.IntentHandlerService;

import sqlite.SqlQuery;

public final class IntentTaskRunnable implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public IntentTaskRunnable(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            CallbackDatabase database = (CallbackDatabase) this.first;
            SqlQuery query = (SqlQuery) this.second;
            RoomDatabase.IiKaXw_2 callback = database.queryCallback;
            query.getSql();
            callback.e0nA();
            return;
         }
         case 1:
            g_2.a_2.b((g_2.a_2) this.first, (v) this.second, (h_2) this.third);
            return;
         default: {
            IntentHandlerService service = (IntentHandlerService) this.first;
            Intent intent = (Intent) this.second;
            TaskCompletionSource source = (TaskCompletionSource) this.third;
            try {
               // An exception thrown while handling still leaves run, but only after the finally
               // block has completed the task with a null result.
               service.handleIntent(intent);
            } finally {
               // Always complete the task, even if handling failed.
               source.setResult(null);
            }
            return;
         }
      }
   }
}
