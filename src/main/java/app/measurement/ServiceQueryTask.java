/*
 * Runs one user-property query against the bound measurement service and hands the list back
 * through a shared AtomicReference that another thread waits on. The whole run holds the
 * reference's monitor. If the service is unbound or the call throws RemoteException, an empty list
 * is stored before the finally block notifies, so the waiter still gets a usable result.
 */
package app.measurement;

import android.os.RemoteException;
import android.text.TextUtils;

import util.Preconditions;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ServiceQueryTask implements Runnable {
    public final Action listener;
    public final boolean includeAll;
    public final ServiceManager service;
    /**
     * Also serves as the lock object: it is synchronized on and notified, so the waiting thread
     * must wait on this same reference.
     */
    public final AtomicReference result;
    public final String packageName;
    public final String origin;

    public ServiceQueryTask(ServiceManager service, AtomicReference result, String packageName, String origin, Action listener, boolean includeAll) {
        this.service = service;
        this.result = result;
        this.packageName = packageName;
        this.origin = origin;
        this.listener = listener;
        this.includeAll = includeAll;
    }

    @Override
    public final void run() {
        synchronized (this.result) {
            try {
                IMeasurementService measurementService = this.service.measurementService;
                if (measurementService == null) {
                    this.service.components.getLogger().error.log(StringDecoder.decodeString(""), null, this.packageName, this.origin);
                    this.result.set(Collections.emptyList());
                }
                else {
                    if (TextUtils.isEmpty(null)) {
                        Preconditions.checkNotNull(this.listener);
                        this.result.set(measurementService.queryUserPropertiesByName(this.packageName, this.origin, this.includeAll, this.listener));
                    }
                    else {
                        this.result.set(measurementService.queryUserProperties(null, this.packageName, this.origin, this.includeAll));
                    }

                    // Reached only after a query returns; the unbound and RemoteException paths
                    // skip it.
                    this.service.resetUploadClock();
                }
            }
            catch (RemoteException e) {
                this.service.components.getLogger().error.log(StringDecoder.decodeString(""), null, this.packageName, e);
                this.result.set(Collections.emptyList());
            }
            finally {
                // wakes the thread waiting on the result
                this.result.notify();
            }
        }
    }
}
