/*
 * Asks the measurement service in the client context for the current screen name, delivering the
 * answer through a BundleFuture. onComplete completes that same future with null.
 */
package app.analytics2;

import android.os.RemoteException;
import app.preconditions.Checks;

public final class ScreenNameTask extends TimedRunnable {
  public final ClientContext measurementService;
  public final BundleFuture screenNameCallback;

  public ScreenNameTask(ClientContext measurementService, BundleFuture screenNameCallback) {
    super(measurementService, true);
    this.measurementService = measurementService;
    this.screenNameCallback = screenNameCallback;
  }

  @Override
  public final void execute() throws RemoteException {
    MeasurementService service = measurementService.measurementService;
    // A null service throws through checkNotNull before any remote call.
    Checks.checkNotNull(service);
    service.getCurrentScreenName(screenNameCallback);
  }

  @Override
  public final void onComplete() {
    screenNameCallback.complete(null);
  }
}
