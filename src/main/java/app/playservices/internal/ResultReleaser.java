/*
 * Finalizer hook: when collected, it passes the wrapped BasePendingResult's field to a static
 * BasePendingResult method, then runs normal Object finalization.
 */
package app.playservices.internal;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultReleaser {
  public final BasePendingResult result;

  @Override
  public final void finalize() throws Throwable {
    BasePendingResult.b(result.b);
    super.finalize();
  }

  public ResultReleaser(BasePendingResult result) {
    this.result = result;
  }
}
