/*
 * Runnable that passes a Bundle and an Action to the connected measurement service. When no
 * service is bound, or the call raises a RemoteException, it only logs an error.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public final class BundleUploadTask implements Runnable {
    public final ServiceConnector service;
    public final Action action;
    public final Bundle bundle;

    public BundleUploadTask(ServiceConnector serviceConnector, Action action, Bundle bundle) {
        this.service = serviceConnector;
        this.action = action;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        ServiceConnector component = this.service;
        IMeasurementService service = component.service;
        // The service reference is read once into a local, so the upload below uses that captured
        // instance.
        if (service == null) {
            component.components.getLogger().errorLogger.logMessage(StringDecoder.decodeString(""));
            return;
        }
        try {
            UD.r6S_2.ANYI(action);
            service.uploadBundle(bundle, action);
        } catch (RemoteException e) {
            this.service.components.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), e);
        }
    }
}
