/*
 * Hands the binder of a bound service from the connection callback to a worker thread that waits
 * for it. onServiceConnected puts the binder into binderQueue and getBinder takes it out, waiting
 * at most ten seconds; the bound flag allows only one getBinder call per instance.
 */
package app.apiutil;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.measurement.StringTable;
import app.rpc.Preconditions;

public final class BlockingServiceConnection implements ServiceConnection {
   /**
    * Set by the first getBinder call so that a second call throws IllegalStateException instead of
    * waiting again.
    */
   public boolean bound = false;
   public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue();

   @NonNull
   public final IBinder getBinder() throws InterruptedException, TimeoutException {
      // Android delivers ServiceConnection callbacks on the main thread, so waiting there would
      // hold back the binder being waited for.
      Preconditions.checkNotMainThread(StringTable.StringDecoder.decodeString(""));
      if (this.bound) {
         throw new IllegalStateException(StringTable.StringDecoder.decodeString(""));
      } else {
         this.bound = true;
         // poll returns null once 10000 ms pass with no binder, and that null becomes the
         // TimeoutException below.
         IBinder binder = (IBinder)this.binderQueue.poll(10000L, TimeUnit.MILLISECONDS);
         if (binder == null) {
            throw new TimeoutException(StringTable.StringDecoder.decodeString(""));
         } else {
            return binder;
         }
      }
   }

   @Override
   public final void onServiceConnected(@NonNull ComponentName name, @NonNull IBinder binder) {
      this.binderQueue.add(binder);
   }

   @Override
   public final void onServiceDisconnected(@NonNull ComponentName name) {
   }
}
