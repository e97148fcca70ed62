/*
 * Queries a measurement service for conditional properties and hands the list back through a
 * shared AtomicReference. run holds that reference's monitor while it sets a value and calls
 * notify. A thread waiting on the object therefore wakes once a result is in place, or an empty
 * list after a missing service or a RemoteException.
 */
package app.measurement;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class RemoteQueryTask implements Runnable {
	public final MeasurementServiceClient helper;
	public final AtomicReference result;
	public final String packageName;
	public final String callerId;
	public final Action options;

	public RemoteQueryTask(MeasurementServiceClient helper, AtomicReference result, String packageName, String callerId, Action options) {
		this.helper = helper;
		this.result = result;
		this.packageName = packageName;
		this.callerId = callerId;
		this.options = options;
	}

	@Override
	public final void run() {
		synchronized (result) {
			// notify needs the monitor held by this synchronized block; it runs in finally, so
			// waiters wake even when a runtime exception leaves result unset.
			try {
				IMeasurementService service = helper.service;
				if (service != null) {
					if (TextUtils.isEmpty(null)) {
						ArgumentChecks.Preconditions.checkNotNull(options);
						result.set(service.queryConditionalProperties(packageName, callerId, options));
					} else {
						result.set(service.queryConditionalPropertiesByName(null, packageName, callerId));
					}
					// Runs only after a query returned without a RemoteException.
					helper.resetUploadClock();
				} else {
					helper.components.getLogger().errors.log(StringDecoder.decodeString(""), null, packageName, callerId);
					result.set(Collections.emptyList());
				}
			} catch (RemoteException e) {
				helper.components.getLogger().errors.log(StringDecoder.decodeString(""), null, packageName, e);
				result.set(Collections.emptyList());
			} finally {
				result.notify();
			}
		}
	}
}
