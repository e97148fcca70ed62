/*
 * Carries the origin, name and parameters of a conditional user property clear request. When run,
 * it forwards them unchanged to the measurement service held by the client context.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.RemoteException;
import app.preconditions.Checks;

public final class ClearUserPropertyTask extends TimedRunnable {
  public final ClientContext service;
  public final String origin;
  public final String name;
  public final Bundle params;

  public ClearUserPropertyTask(ClientContext service, String origin, String name, Bundle params) {
    super(service, true);
    this.service = service;
    this.origin = origin;
    this.name = name;
    this.params = params;
  }

  @Override
  public final void execute() throws RemoteException {
    MeasurementService measurement = service.measurementService;
    // A null service field throws through checkNotNull before any remote call is attempted.
    Checks.checkNotNull(measurement);
    measurement.clearConditionalUserProperty(origin, name, params);
  }
}
