/*
 * Packs several small jobs into one Runnable type selected by kind. The fields must hold exactly
 * the types each case casts them to, or run throws ClassCastException.
 */
package app.work;

import android.os.StrictMode;

import com.applovin.exoplayer2.b.g_2;
import com.applovin.exoplayer2.c.e;

import concurrent.PriorityThreadFactory;
import tracking.EventTracker;

public final class ExecutorTaskRunnable implements Runnable {
   public final int kind;
   public final Object second;
   public final Object first;

   public ExecutorTaskRunnable(Object first, Object second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * Builds kind 3, which lands in the default branch; here first holds the runnable and second
    * the factory, the reverse of the argument order.
    */
   public ExecutorTaskRunnable(PriorityThreadFactory factory, Runnable runnable) {
      this.kind = 3;
      this.second = factory;
      this.first = runnable;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            Runnable runnable = (Runnable) this.first;
            TaskQueue queue = (TaskQueue) this.second;
            try {
               runnable.run();
            } finally {
               queue.scheduleNext();
            }
            return;
         }
         case 1:
            g_2.a_2.ANYI((g_2.a_2) this.first, (e) this.second);
            return;
         case 2: {
            String name = (String) this.first;
            String value = (String) this.second;
            EventTracker.instance.log(name, value, new float[0]);
            return;
         }
         default: {
            PriorityThreadFactory factory = (PriorityThreadFactory) this.second;
            Runnable runnable = (Runnable) this.first;
            // Priority and StrictMode policy are set on whatever thread runs this, before the
            // wrapped runnable, and they stay in effect on that thread afterward.
            android.os.Process.setThreadPriority(factory.priority);
            StrictMode.ThreadPolicy policy = factory.threadPolicy;
            if (policy != null) {
               StrictMode.setThreadPolicy(policy);
            }
            runnable.run();
            return;
         }
      }
   }
}
