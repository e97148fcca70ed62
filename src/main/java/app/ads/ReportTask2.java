/*
 * Task that, when run, sends a signals request to a connected bound service. It packs the
 * request's target and action, the request code and the connector's package name into a Bundle,
 * and passes a DualConfig that holds the connector and callback. A RemoteException is logged with
 * the code and package name and fails the completion source.
 */
package app.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReportTask2 extends TaskRunnable4 {
   public final ServiceConnector2 connector;
   public final ServiceRequest request;
   public final int requestCode;
   public final ResponseCallback callback;
   public final TaskCompletionSource completionSource;

   /**
    * source goes to the superclass, while completionSource is kept separately and is the one
    * failed on a RemoteException.
    */
   public ReportTask2(ServiceConnector2 connector, TaskCompletionSource source, ServiceRequest request, int requestCode, ResponseCallback callback, TaskCompletionSource completionSource) {
      super(source);
      this.connector = connector;
      this.request = request;
      this.requestCode = requestCode;
      this.callback = callback;
      this.completionSource = completionSource;
   }

   @Override
   public final void doWork() {
      try {
         // Expects the connection to already hold a service of type BundleRequestService; a null
         // or different service throws outside the RemoteException handler.
         IInterface iinterface = this.connector.connection.service;
         ServiceRequest serviceRequest = this.request;
         String packageName = this.connector.packageName;
         int code = this.requestCode;
         Bundle bundle = new Bundle();
         bundle.putString(Strings.decodeString(""), serviceRequest.getTarget());
         bundle.putInt(Strings.decodeString(""), code);
         bundle.putString(Strings.decodeString(""), packageName);
         bundle.putString(Strings.decodeString(""), serviceRequest.getAction());
         ((BundleRequestService)iinterface).requestSignals(bundle, new DualConfig(this.connector, this.callback));
      } catch (RemoteException e) {
         Object[] args = {this.requestCode, this.connector.packageName};
         ServiceConnector2.LOGGER.log(e, Strings.decodeString(""), args);
         // trySetException leaves a source that has already completed unchanged instead of
         // throwing.
         this.completionSource.trySetException(new RuntimeException(e));
      }
   }
}
