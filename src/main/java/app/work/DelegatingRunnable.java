/*
 * Runs one of three fixed actions chosen by kind, with first and second carrying that action's
 * arguments as untyped objects that each case casts. Kind 0 invokes the query callback of a
 * CallbackDatabase held in first. Kind 1 and every other value hand both objects to static
 * helpers.
 */
package app.work;

import androidx.room.RoomDatabase;

import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.d.g_2;
import com.applovin.exoplayer2.m.n_2;

public final class DelegatingRunnable implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;

   public DelegatingRunnable(Object first, Object second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            CallbackDatabase database = (CallbackDatabase) this.first;
            RoomDatabase.IiKaXw_2 callback = database.queryCallback;
            callback.e0nA();
            return;
         }
         case 1:
            g_2.a_2.oz((g_2.a_2) this.first, (g_2) this.second);
            return;
         default:
            n_2.a_2.IiKaXw((n_2.a_2) this.first, (e) this.second);
            return;
      }
   }
}
