/*
 * Deferred task with two modes chosen by taskType: 0 sets the user id from a String payload, and
 * any other value registers an EventListenerAdapter payload as an event listener.
 */
package app.analytics2;

import android.os.RemoteException;

import app.rpc.Preconditions;

public final class UserTask extends TimedRunnable {
  public final int taskType;
  public final Object payload;
  public final ClientContext clientContext;

  public UserTask(ClientContext clientContext, Object payload, int taskType) {
    super(clientContext, true);
    this.taskType = taskType;
    this.clientContext = clientContext;
    this.payload = payload;
  }

  @Override
  public final void execute() throws RemoteException {
    switch (taskType) {
      case 0:
        MeasurementService service = clientContext.service;
        Preconditions.checkNotNull(service);
        // The payload must be a String here; any other type throws ClassCastException.
        service.setUserId((String) payload, allowRetry);
        break;
      default:
        MeasurementService service2 = clientContext.service;
        Preconditions.checkNotNull(service2);
        // The payload must be an EventListenerAdapter for any non-zero taskType.
        service2.registerOnMeasurementEventListener((EventListenerAdapter) payload);
        break;
    }
  }
}
