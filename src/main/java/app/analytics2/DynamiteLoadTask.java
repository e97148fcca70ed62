/*
 * Deferred startup task that fills ClientContext.service and then initializes it. It picks the
 * client, package and module names only when shouldLoad approves them, and gets the service
 * interface through RemoteServiceStub. It stops if no service was found, otherwise reads two
 * version numbers and passes them with the names and extras to service.initialize. Any failure
 * goes to reportError instead of being thrown.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.Objects;

import app.ipc.ObjectWrapper;
import app.measurement.AppPackageResolver;
import app.measurement.StringDecoder;
import app.rpc.Preconditions;

public final class DynamiteLoadTask extends TimedRunnable {
  public final String packageName;
  public final String moduleName;
  public final Context appContext;
  public final Bundle extras;
  public final ClientContext clientContext;

  public DynamiteLoadTask(ClientContext clientContext, String packageName, String moduleName, Context appContext, Bundle extras) {
    super(clientContext, true);
    this.clientContext = clientContext;
    this.packageName = packageName;
    this.moduleName = moduleName;
    this.appContext = appContext;
    this.extras = extras;
  }

  @Override
  public final void execute() {
    try {
      String selectedModule = null;
      String selectedClient;
      String selectedPackage;
      // When shouldLoad refuses, all three names go to the executor as null.
      if (clientContext.shouldLoad(packageName, moduleName)) {
        selectedModule = moduleName;
        selectedPackage = packageName;
        selectedClient = clientContext.clientName;
      } else {
        selectedClient = null;
        selectedModule = null;
        selectedPackage = null;
      }

      Preconditions.checkNotNull(appContext);

      // load remote implementation
      ClientContext clientCtx = clientContext;
      Context appCtx = appContext;
      ClientContext clientCtx2 = Objects.requireNonNull(clientCtx);

      MeasurementService service = null;
      try {
        DynamiteModule d = DynamiteModule.R(appCtx, DynamiteModule.R, StringDecoder.decodeString(
"")
        );
        service = RemoteServiceStub.asInterface(d.xQ(StringDecoder.decodeString(
"")
        ));
      } catch (DynamiteModule.LoadingException e) {
        clientCtx2.reportError(e, true, false);
      }

      // Assigned even when null, which replaces any earlier service.
      clientCtx2.service = service;

      // Without a service there is nothing to initialize, so the task ends here.
      if (clientContext.service == null) {
        String clientName = clientContext.clientName;
        StringDecoder.decodeString(
"");
        return;
      }

      int version = DynamiteModule.e0nA(appContext, StringDecoder.decodeString(
"")
      );
      int version2 = DynamiteModule.IiKaXw(appContext, StringDecoder.decodeString(
"")
              , false);
      // The larger of the two readings is sent; for example, 3 and 5 give 5, and the flag version2
      // < version is then false.
      int remoteCompatibleVersion = Math.max(version, version2);

      // The first argument is a fixed constant, and the package name comes from
      // AppPackageResolver.
      TaskExecutor executor = new TaskExecutor(74029L, remoteCompatibleVersion, version2 < version,
              selectedClient, selectedPackage, selectedModule, extras,
              AppPackageResolver.resolvePackageName(appContext));
      MeasurementService service2 = clientContext.service;
      Preconditions.checkNotNull(service2);
      service2.initialize(new ObjectWrapper<>(appContext), executor, allowRetry);

    } catch (Exception e) {
      // Catches any Exception, including RemoteException from initialize, and reports it with the
      // same flags as a loading failure.
      clientContext.reportError(e, true, false);
    }
  }
}
