/*
 * Runs a request against a bound binder service. doWork builds a Bundle from the request's domain
 * and message plus the owner's package name, and sends it to the service with a DualConfig
 * callback tied to the owner and listener. The reply arrives through that callback. A
 * RemoteException is logged with the package name and fails taskSource.
 */
package app.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoteCallTask extends TaskRunnable4 {
    public final ServiceConnector2 owner;
    public final AdErrorInfo request;
    public final RequestListener listener;
    public final TaskCompletionSource taskSource;

    /**
     * source goes to the superclass, and taskSource is kept for error reporting; the two are
     * passed separately.
     */
    public RemoteCallTask(ServiceConnector2 owner, TaskCompletionSource source,
            AdErrorInfo request, RequestListener listener, TaskCompletionSource taskSource) {
        super(source);
        this.owner = owner;
        this.request = request;
        this.listener = listener;
        this.taskSource = taskSource;
    }

    @Override
    public final void doWork() {
        ServiceConnector2 owner;
        try {
            owner = this.owner;
            // Requires the owner's connection to hold a service before doWork runs; the cast below
            // requires it to be a BundleRequestService.
            IInterface service = owner.connection.service;
            AdErrorInfo req = this.request;
            String ucmserver = owner.packageName;
            Bundle ucmbundle = new Bundle();
            ucmbundle.putString(Strings.decodeString(""), req.getDomain());
            ucmbundle.putString(Strings.decodeString(""), ucmserver);
            ucmbundle.putString(Strings.decodeString(""), req.getMessage());
            ((BundleRequestService) service).requestBannerSignals(ucmbundle,
                    new DualConfig(this.owner, this.listener));
        }
        catch (RemoteException re) {
            BinderLogger logger = ServiceConnector2.LOGGER;
            Object[] objects = new Object[1];
            objects[0] = this.owner.packageName;
            logger.logError(re, Strings.decodeString(""), objects);
            // The error is wrapped in a RuntimeException; trySetException leaves the task
            // unchanged if it has already completed.
            this.taskSource.trySetException(new RuntimeException(re));
        }
    }

}
