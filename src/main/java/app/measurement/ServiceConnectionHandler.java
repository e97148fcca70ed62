/*
 * Handles both the Android ServiceConnection callbacks and the client's connected, suspended and
 * failed callbacks for a ServiceUploader. Each callback first calls Checks.checkMainThread, then
 * either posts a task to the owner context's task runner or, on failure, resets the shared
 * connecting and service fields. Writes to those volatile fields are made under this object's
 * monitor, except in onServiceConnected, where they happen inside the same synchronized block as
 * the binder checks.
 */
package app.measurement;

import app.ads.MediatorTask;
import app.messaging.ConnectionSuspendedWorker;
import app.messaging.MessageQueueWorker;
import app.measurement.ServiceRegistry;
import app.rpc.BaseConnectionClient;
import app.rpc.Checks;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public final class ServiceConnectionHandler
    implements ServiceConnection,
        BaseConnectionClient.ConnectionCallbacks,
        BaseConnectionClient.ConnectionFailedListener {

  /**
   * Cleared on every failure path in this class; nothing here sets it to true.
   */
  public volatile boolean connecting;
  /**
   * onConnected requires this to be non-null, and it is cleared when the connection fails or the
   * service object cannot be obtained.
   */
  public volatile RemoteServiceClient service;
  public final ServiceUploader owner;

  public ServiceConnectionHandler(ServiceUploader serviceUploader) {
    super();
    this.owner = serviceUploader;
  }

  @Override
  public final void onConnectionFailed(@NonNull ConnectionResult result) {
    Checks.checkMainThread(Strings.decodeString(""));
    final ServiceUploader serviceUploader = this.owner;
    final AppContext appContext = serviceUploader.context;
    AppLogger depAppLogger = appContext.logger;
    // The warning is written only when a logger exists and reports itself loggable. Otherwise the
    // failure is silent, but the state is still reset.
    if (depAppLogger == null || !depAppLogger.isLoggable()) {
      depAppLogger = null;
    }
    if (depAppLogger != null) {
      depAppLogger.warnLogger.warn(Strings.decodeString(""), result);
    }
    // Both fields are reset together under the lock, so another synchronized reader never sees
    // only one of them cleared.
    synchronized (this) {
      this.connecting = false;
      this.service = null;
    }
    final AppContext appContext2 = serviceUploader.context;
    appContext2.getTaskRunner().post(new MessageQueueWorker(this, 2));
  }

  @Override
  public final void onConnectionSuspended(int i) {
    Checks.checkMainThread(Strings.decodeString(""));
    final ServiceUploader serviceUploader = this.owner;
    final AppContext appContext = serviceUploader.context;
    appContext.getLogger().debugLogger.log(Strings.decodeString(""));
    final AppContext appContext2 = serviceUploader.context;
    appContext2.getTaskRunner().post(new ConnectionSuspendedWorker(this, 1));
  }

  @Override
  public final void onConnected(Bundle b) {
    Checks.checkMainThread(Strings.decodeString(""));
    synchronized (this) {
      try {
        Checks.checkNotNull(this.service);
        // A DeadObjectException or IllegalStateException raised here or while posting clears both
        // fields, so no task is posted for a dead service.
        final IRemoteService remoteService = (IRemoteService) this.service.getService();
        final ServiceUploader serviceUploader = this.owner;
        final AppContext appContext = serviceUploader.context;
        appContext.getTaskRunner().post(new MediatorTask(this, remoteService, 6));
      } catch (DeadObjectException e) {
        this.service = null;
        this.connecting = false;
      } catch (java.lang.IllegalStateException e) {
        this.service = null;
        this.connecting = false;
      }
    }
  }

  @Override
  public final void onServiceConnected(ComponentName componentName, IBinder binder) {
    Checks.checkMainThread(Strings.decodeString(""));
    synchronized (this) {
      if (binder != null) {
        IRemoteService remoteService = null;
        try {
          String interfaceDescriptor = binder.getInterfaceDescriptor();
          // A descriptor that does not match leaves remoteService null and logs it, which leads to
          // the failure branch below.
          if (Strings.decodeString("")
              .equals(interfaceDescriptor)) {
            // An in-process implementation is used directly when queryLocalInterface returns one.
            // Otherwise the binder is wrapped in a RemoteServiceProxy.
            final IInterface localInterface = binder.queryLocalInterface(Strings.decodeString(""));
            if (localInterface instanceof IRemoteService) {
              remoteService = (IRemoteService) localInterface;
            } else {
              remoteService = new RemoteServiceProxy(binder);
            }
            final ServiceUploader serviceUploader = this.owner;
            final AppContext appContext3 = serviceUploader.context;
            appContext3.getLogger().verboseLogger.log(Strings.decodeString(""));
          } else {
            final ServiceUploader serviceUploader = this.owner;
            final AppContext appContext2 = serviceUploader.context;
            appContext2.getLogger().errorLogger.warn(Strings.decodeString(""), interfaceDescriptor);
          }
        } catch (RemoteException e) {
          final ServiceUploader serviceUploader = this.owner;
          final AppContext appContext = serviceUploader.context;
          appContext.getLogger().errorLogger.log(Strings.decodeString(""));
        }
        // On failure, connecting is cleared and the registry's bind is called with the owner's
        // connection. Any IllegalArgumentException from that call is ignored.
        if (remoteService == null) {
          this.connecting = false;
          try {
            final ServiceRegistry instance = ServiceRegistry.getInstance();
            final ServiceUploader serviceUploader = this.owner;
            final AppContext appContext = serviceUploader.context;
            instance.bind(appContext.androidContext, this.owner.connection);
          } catch (java.lang.IllegalArgumentException e) {
          }
        } else {
          final ServiceUploader serviceUploader = this.owner;
          final AppContext appContext = serviceUploader.context;
          // Only a validated service reaches this point, and the task runner is handed that
          // service.
          appContext.getTaskRunner().post(new ServiceCallbackTask(this, remoteService, 1));
        }
      } else {
        // A null binder only clears connecting and logs an error; service keeps its value.
        this.connecting = false;
        final ServiceUploader serviceUploader = this.owner;
        final AppContext appContext = serviceUploader.context;
        appContext.getLogger().errorLogger.log(Strings.decodeString(""));
      }
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentName) {
    Checks.checkMainThread(Strings.decodeString(""));
    final ServiceUploader serviceUploader = this.owner;
    final AppContext appContext = serviceUploader.context;
    appContext.getLogger().debugLogger.log(Strings.decodeString(""));
    final AppContext appContext2 = serviceUploader.context;
    // The component name is passed to the posted task, and no state is changed here.
    appContext2.getTaskRunner().post(new ServiceUnbindTask(this, componentName));
  }
}
