/*
 * Starts a request chain on a future taken from futureHolder. start registers a RequestStartTask
 * and a FutureFailureTask on that future, each given this object, the future and a new
 * ResultFuture, and returns that ResultFuture.
 */
package app.ads;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ChainedRequest implements AsyncResponseHandler {
  public final CachedFutureHolder futureHolder;
  public final String endpoint;
  public final DigestFactory store;
  public final ClickListener2 action;

  public ChainedRequest(CachedFutureHolder futureHolder, String endpoint, DigestFactory store,
      ClickListener2 action) {
    this.futureHolder = futureHolder;
    this.endpoint = endpoint;
    this.store = store;
    this.action = action;
  }

  /**
   * Forwards the input unchanged, so a null input reaches the tasks as null.
   */
  @Override
  public final ExecutableFuture apply(@Nullable Object input) throws Exception {
    return start(input);
  }

  public final ExecutableFuture start(Object input) {
    ResultFuture result = new ResultFuture();
    CallbackFuture future = futureHolder.obtain();
    future.whenDone(new RequestStartTask(this, future, input, result),
        new FutureFailureTask(this, result, future, 1));
    return result;
  }
}
