/*
 * Runnable whose kind picks the action. Kind 0 submits a MediatorTask for the loader and the given
 * future to the loader's background executor, so that work runs off the current thread. Any other
 * kind passes the argument as an ad error to the host's callback listener.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zze;

public final class TaskRunnable5 implements Runnable {
  public final int kind;
  public final Object target;
  public final Object argument;

  public TaskRunnable5(Object target, Object argument, int kind) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  public final void run() {
    switch (this.kind) {
      case 0:
        final SettableFuture2 barrier = (SettableFuture2) this.argument;
        ((AdLoader3) this.target).backgroundExecutor.execute(
            new MediatorTask((AdLoader3) this.target, barrier, 1, null));
        break;
      default:
        AdCallbackHost c = (AdCallbackHost) target;
        zze e = (zze) this.argument;
        // The argument must be a zze error, or the cast throws ClassCastException.
        c.callbacks.listener.onAdError(e);
    }

  }
}
