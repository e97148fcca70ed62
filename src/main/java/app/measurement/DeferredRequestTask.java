/*
 * Runnable that uploads pending bundles through the connector's current remote service and then
 * resets its upload clock. With no bound service it logs an error and does nothing else.
 */
package app.measurement;

import app.checks.Checks;

public final class DeferredRequestTask implements Runnable {

  public final ServiceConnector app;

  public final Action action;

  public final EventParcel event;
  public final boolean skipFetch;

  public DeferredRequestTask(
      ServiceConnector app, Action action, boolean skipFetch, EventParcel event) {
    this.app = app;
    this.action = action;
    this.skipFetch = skipFetch;
    this.event = event;
  }

  @Override
  public final void run() {
    ServiceConnector connector = this.app;
    RemoteService service = connector.service;
    if (service == null) {
      connector.host.getLogger().errorLogger.error(StringDecoder.decode(""));
      return;
    }
    Checks.checkNotNull(action);
    // When skipFetch is true the event is dropped and null is passed in its place; the upload
    // clock is reset only after this call returns.
    this.app.uploadPendingBundles(service, skipFetch ? null : event, action);
    this.app.resetUploadClock();
  }
}
