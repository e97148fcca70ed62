package app.ads;

import java.util.List;
import java.util.concurrent.Callable;

public final class TaskChain {
  public final ExecutorSource executor;
  public final Object key;
  public final List futures;

  public TaskChain(ExecutorSource executor,
                        Object key,
                        List futures) {
    this.executor = executor;
    this.key = key;
    this.futures = futures;
  }

  /** Combines the futures of this chain and runs the callable on this chain's executor once they are done. */
  public final ChainedFuture submit(Callable callable) {
    final FutureCombiner combiner = com.google.android.gms.internal.ads.zuehF_2.IiKaXw(futures);
    final AppOpenLoadCallback future = combiner.call(NullCallable.INSTANCE, /* executor */ com.google.android.gms.internal.ads.rdQ_2.b);

    final AppOpenLoadCallback result = combiner.call(/* callable */ callable, /* exec */ this.executor.executor);
    return new ChainedFuture(this.executor, this.key, future, this.futures, result);
  }
}
