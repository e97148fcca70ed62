/*
 * Base future type. wrap returns its argument unchanged when it is already a FutureAdapter and
 * otherwise wraps it in a ListenableResultImpl.
 */
package app.ads;

public class FutureAdapter extends com.google.android.gms.internal.ads.t7_2 {
  public FutureAdapter() {
  }

  public static FutureAdapter wrap(ExecutableFuture future) {
    return future instanceof FutureAdapter
        ? (FutureAdapter) future
        : new ListenableResultImpl(future);
  }

}
