/*
 * Deferred task that reports the current screen for an Activity to the measurement service, with
 * the given screen name and class and the inherited allowRetry flag.
 */
package app.analytics2;

import android.app.Activity;
import android.os.RemoteException;

import app.ipc.ObjectWrapper;
import app.rpc.Preconditions;

public final class ScreenViewTask extends TimedRunnable {
  public final Activity activity;
  public final String screenName;
  public final String screenClass;
  public final ClientContext clientContext;

  public ScreenViewTask(
          ClientContext clientContext, Activity activity, String screenName, String screenClass) {
    super(clientContext, true);
    this.clientContext = clientContext;
    this.activity = activity;
    this.screenName = screenName;
    this.screenClass = screenClass;
  }

  @Override
  public final void execute() throws RemoteException {
    MeasurementService service = clientContext.service;
    // Throws if the service is still null when the task runs.
    Preconditions.checkNotNull(service);
    // The Activity is wrapped in an ObjectWrapper so it can be passed to the service call.
    service.setCurrentScreen(new ObjectWrapper<>(activity), screenName, screenClass, allowRetry);
  }
}
