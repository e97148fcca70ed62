/*
 * Blocks on two futures and combines their results into a single EventRecord.
 */
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class PairResultCallable implements Callable {
   public final ExecutableFuture first;
   public final ExecutableFuture second;

   public PairResultCallable(ExecutableFuture first, ExecutableFuture second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object call() throws InterruptedException, ExecutionException {
      Future firstFuture = this.first;
      Future secondFuture = this.second;
      // second.get() is called twice; a completed Future returns the same value each time. The
      // pair is reversed, so (a, b) becomes EventRecord(result, b, a). If either future failed,
      // get throws ExecutionException and no record is built.
      return new EventRecord((ResultValue) firstFuture.get(), ((KeyPairValue) secondFuture.get()).second, ((KeyPairValue) secondFuture.get()).first);
   }
}
