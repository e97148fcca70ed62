/*
 * Decorates an ExecutableFuture with a source object and a description for display. Every Future
 * and listener call forwards unchanged to the delegate, so completion, cancellation and listener
 * execution behave exactly as the delegate's; only toString is handled here.
 */
package app.ads;

import text.TextBuilder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DescribedFuture implements ExecutableFuture {
   public final Object source;
   public final String description;
   public final ExecutableFuture delegate;

   public DescribedFuture(Object source, String description, ExecutableFuture delegate) {
      this.source = source;
      this.description = description;
      this.delegate = delegate;
   }

   @Override
   public final Object get() throws InterruptedException, ExecutionException {
      return this.delegate.get();
   }

   @Override
   public final String toString() {
      // The description is sanitized before formatting, and the identity hash code tells apart two
      // wrappers that share a description.
      return AdStringUtils.format(
              "dg==",
              TextBuilder.sanitize(this.description),
              System.identityHashCode(this));
   }

   @Override
   public final Object get(long i, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
      return this.delegate.get(i, timeUnit);
   }

   @Override
   public final boolean cancel(boolean b) {
      return this.delegate.cancel(b);
   }

   @Override
   public final boolean isCancelled() {
      return this.delegate.isCancelled();
   }

   @Override
   public final boolean isDone() {
      return this.delegate.isDone();
   }

   @Override
   public final void addListener(Runnable runnable, Executor executor) {
      this.delegate.addListener(runnable, executor);
   }
}
