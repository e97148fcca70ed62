/*
 * Deferred task that sends a Bundle of parameters to the measurement service's
 * setConditionalUserProperty, along with the inherited allowRetry flag.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.RemoteException;

import app.rpc.Preconditions;

public final class ConditionalPropertyTask extends TimedRunnable {
  public final Bundle params;
  public final ClientContext clientContext;

  public ConditionalPropertyTask(ClientContext clientContext, Bundle params) {
    super(clientContext, true);
    this.clientContext = clientContext;
    this.params = params;
  }

  @Override
  public final void execute() throws RemoteException {
    MeasurementService service = clientContext.service;
    // DynamiteLoadTask fills this field; the check stops the call while it is still null.
    Preconditions.checkNotNull(service);
    service.setConditionalUserProperty(params, allowRetry);
  }
}
