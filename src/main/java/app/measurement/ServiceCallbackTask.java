/*
 * Runnable with two modes chosen by an integer. Mode 0 asks the bound measurement service to clear
 * data for a request; any other value installs a newly bound service on a connection handler's
 * upload service. The owner and argument fields are untyped and cast per mode, so callers pass an
 * UploadService with a RequestParcel for mode 0 and a ServiceConnectionHandler with an
 * IMeasurementService otherwise.
 */
package app.measurement;

import android.os.RemoteException;

import app.rpc.Checks;

public final class ServiceCallbackTask implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object argument;

    public ServiceCallbackTask(Object owner, Object argument, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                IMeasurementService iMeasurementService = ((UploadService) this.owner).service;
                // With no service bound, the task only logs an error and does not reset the clock.
                if (iMeasurementService == null) {
                    ((UploadService) this.owner).measurement.getLogger().errorLogger.log(Strings.decodeString(""));
                    return;
                }
                // The upload clock is reset after this try even when clearData throws
                // RemoteException.
                try {
                    Checks.checkNotNull((RequestParcel) this.argument);
                    iMeasurementService.clearData((RequestParcel) this.argument);
                } catch (RemoteException e) {
                    ((UploadService) this.owner).measurement.getLogger().errorLogger.log(Strings.decodeString(""), e);
                }
                ((UploadService) this.owner).resetUploadClock();
                return;
            default:
                // Hands the newly bound service to the upload service unless it is already connected.
                synchronized ((ServiceConnectionHandler) this.owner) {
                    ((ServiceConnectionHandler) this.owner).connecting = false;
                    // connecting is cleared under the handler's lock whether or not the new
                    // service gets used; an upload service that is already connected keeps its
                    // current binding.
                    if (!((ServiceConnectionHandler) this.owner).uploadService.isConnected()) {
                        ((ServiceConnectionHandler) this.owner).uploadService.measurement.getLogger().verboseLogger.log(Strings.decodeString(""));
                        UploadService uploadService = ((ServiceConnectionHandler) this.owner).uploadService;
                        IMeasurementService service = (IMeasurementService) this.argument;
                        // prepareUpload runs before the service field is replaced, and
                        // processPendingTasks runs only after the new service and a fresh upload
                        // clock are in place.
                        uploadService.prepareUpload();
                        Checks.checkNotNull(service);
                        uploadService.service = service;
                        uploadService.resetUploadClock();
                        uploadService.processPendingTasks();
                    }
                    return;
                }
        }
    }
}
