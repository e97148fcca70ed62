/*
 * On connect, submits a task that asks the service connection to fetch HTML for the cache request
 * with a callback that settles loader, and ties that task to loader's completion. The owner's lock
 * guards the bound flag, and a later onConnected that finds bound already set does nothing.
 */
package app.ads;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Connection callbacks that submit the pending cache request once the client
 * is connected.
 */
public final class ConnectionCallback
        implements DebugLog.BaseConnectionClient.ConnectionCallbacks {

  public final ServiceConnectionHolder owner;
  public final CacheRequest cacheRequest;
  public final SettableFuture loader;

  public ConnectionCallback(
      ServiceConnectionHolder owner, CacheRequest cacheRequest, SettableFuture loader) {
    this.owner = owner;
    this.cacheRequest = cacheRequest;
    this.loader = loader;
  }

  @Override
  public final void onConnected(@Nullable Bundle bundle) {
    synchronized (owner.lock) {
      if (owner.bound) {
        return;
      }
      owner.bound = true;
      AdServiceClient connection = owner.connection;
      // bound is already set at this point, so when connection is null no later call submits
      // either.
      if (connection == null) {
        return;
      }
      ExecutableFuture<?> task =
          com.google.android.gms.internal.ads.rdQ_2.e0nA.submitListenableRunnable(
                  () -> {
                    connection.publisherCallFetchHtml(
                        new AdCacheRequest(cacheRequest),
                        new AdCacheCallback(connection, loader));
                  });
      // When loader completes, a DispatchRunnable built from loader and the task runs on rdQ_2.b.
      loader.addListener(
          new DispatchRunnable(loader, task, 2, null),
          com.google.android.gms.internal.ads.rdQ_2.b);
    }
  }

  @Override
  public final void onConnectionSuspended(int cause) {}
}
