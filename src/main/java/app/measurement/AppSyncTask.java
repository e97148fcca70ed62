/*
 * Runnable that, when run, takes a ConnectionManager from the service, checks it is initialized,
 * builds upload parameters and queues a FetchListTask carrying the app id, origin, those
 * parameters and the result callback through runWhenConnected.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.analytics2.ResultCallback;

public final class AppSyncTask implements Runnable {
	public final AppMeasurementDynamiteService service;
	public final ResultCallback callback;
	public final String appId;
	public final String origin;

	public AppSyncTask(AppMeasurementDynamiteService service, ResultCallback resultCallback, String appId, String origin) {
		this.service = service;
		this.callback = resultCallback;
		this.appId = appId;
		this.origin = origin;
	}

	@Override
	public final void run() {
		final ConnectionManager connectionManager = this.service.R.getStorageHelper();
		final ResultCallback callback = this.callback;
		final String appId = this.appId;
		final String origin = this.origin;
		connectionManager.checkInitialized();
		connectionManager.isAppIdEmpty();
		// The false argument goes straight to buildUploadParams, and the resulting parcel travels
		// inside the queued task rather than being used here.
		final RequestParcel uploadParams = connectionManager.buildUploadParams(false);
		connectionManager.runWhenConnected(new FetchListTask(connectionManager, appId, origin, uploadParams, callback));
	}
}
