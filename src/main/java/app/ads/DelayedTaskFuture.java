/*
 * Holds an input future and an optional scheduled future. Cleanup in b hands the input to the
 * inherited EG0Bxd, cancels the scheduled task without interrupting it, and clears both fields. oz
 * builds a description from the input's text and any remaining delay.
 */
package app.ads;

import com.google.android.gms.internal.ads.ew_2;

import java.util.Objects;
import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;

public final class DelayedTaskFuture extends ew_2 {
   @CheckForNull
   public ExecutableFuture inputFuture;
   @CheckForNull
   public ScheduledFuture scheduledFuture;

   public DelayedTaskFuture(ExecutableFuture inputFuture) {
      Objects.requireNonNull(inputFuture);
      this.inputFuture = inputFuture;
   }

   @Override
   public final void b() {
      EG0Bxd(this.inputFuture);
      Future future = this.scheduledFuture;
      if (future != null) {
         future.cancel(false);
      }

      // After this, oz returns null because the input is gone.
      this.inputFuture = null;
      this.scheduledFuture = null;
   }

   @Override
   @CheckForNull
   public final String oz() {
      ExecutableFuture input = this.inputFuture;
      Delayed scheduled = this.scheduledFuture;
      // Returns null once b has cleared the input.
      if (input != null) {
         String inputDescription = input.toString();
         String description = MessageFormatter.appendTo("", new StringBuilder(), inputDescription, "");
         if (scheduled != null) {
            long delay = scheduled.getDelay(TimeUnit.MILLISECONDS);
            // The delay is added only while positive: 250 ms left is appended, while 0 or a
            // negative value (already due) leaves the input text alone.
            if (delay > 0L) {
               description = IntAppender.append("", TextBuilder.wrap(description), delay, "");
            }
         }

         return description;
      }

      return null;
   }
}
