/*
 * Loads an adapter response for one ad unit and returns a future that receives a JSONObject
 * describing the outcome. The remote path first refreshes the service's AdapterCache; the other
 * path asks the local loader directly. With no response the future is filled right here. Otherwise
 * a JsonSignalReporter is built that either leaves completion to the request path or completes at
 * once. Settings flags decide whether the reporter is also scheduled after a delay and whether the
 * request runs on the executor.
 */
package app.ads;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalTask3 implements SignalCallable {
	public final String adUnitId;
	public final List assetNames;
	public final Bundle extras;
	public final SignalService service;
	public final boolean useRemoteAdapter;
	public final boolean waitForResponse;
	
	public SignalTask3(SignalService signalService, String adUnitId, List assetNames, Bundle bundle, boolean waitForResponse, boolean useRemoteAdapter) {
		this.service = signalService;
		this.adUnitId = adUnitId;
		this.assetNames = assetNames;
		this.extras = bundle;
		this.waitForResponse = waitForResponse;
		this.useRemoteAdapter = useRemoteAdapter;
	}
	
	@Override // app.ads.SignalCallable
	public final ExecutableFuture call() {
		try {
			SignalService signalService = this.service;
			String adUnitId = this.adUnitId;
			List assetNames = this.assetNames;
			Bundle bundle = this.extras;
			boolean waitForResponse = this.waitForResponse;
			boolean useRemoteAdapter = this.useRemoteAdapter;
			Objects.requireNonNull(signalService);
			// Returned to the caller even when it is filled later on another thread, so callers
			// cannot assume it is complete.
			SettableFuture future = new SettableFuture();
			AdResponse adResponse;
			if (useRemoteAdapter) {
				AdapterCache adapterCache = signalService.cache;
				Objects.requireNonNull(adapterCache);
				// A RemoteException is logged and swallowed, so a failed load falls back to any
				// response cached earlier for the same ad unit.
				try {
					AdResponse loaded = adapterCache.remoteAdapter.loadAdapter(adUnitId);
					adapterCache.adapters.put(adUnitId, loaded);
				} catch (RemoteException e) {
					AdLog.error(Strings.decodeString(""), e);
				}
				AdapterCache cache = signalService.cache;
				adResponse = cache.adapters.containsKey(adUnitId) ? (AdResponse) cache.adapters.get(adUnitId) : null;
			} else {
				try {
					adResponse = signalService.localAdapter.loadAdapter(adUnitId);
				} catch (RemoteException e) {
					AdLog.error(Strings.decodeString(""), e);
					adResponse = null;
				}
			}
			if (adResponse == null) {
				if (!((Boolean) zzba.zzc().e0nA(AdSettingsKt.LOG_MISSING_FLAG)).booleanValue()) {
					throw null;
				}
				int i = JsonSignalReporter.DEFAULT_STATE;
				// Locking on the JsonSignalReporter class serializes this write with any other
				// block synchronized on that class.
				synchronized (JsonSignalReporter.class) {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put(Strings.decodeString(""), adUnitId);
						jsonObject.put(Strings.decodeString(""), Strings.decodeString(""));
						if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.ADD_STATUS_FLAG)).booleanValue()) {
							jsonObject.put(Strings.decodeString(""), 1);
						}
						future.setValue(jsonObject);
					} catch (JSONException e2) {
					}
				}
			} else {
				// The elapsedRealtime reading taken here is the start time handed to the reporter.
				JsonSignalReporter reporter = new JsonSignalReporter(adUnitId, adResponse, future, zzt.zzB().elapsedRealtime());
				if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.SCHEDULE_FLAG)).booleanValue()) {
					// With the schedule flag on, a DispatchRunnable5 with code 9 runs the reporter
					// after the configured delay in milliseconds. This happens in addition to
					// whichever branch follows.
					signalService.scheduler.schedule(new DispatchRunnable5(reporter, 9), ((Long) zzba.zzc().e0nA(AdSettingsKt.SCHEDULE_DELAY)).longValue(), TimeUnit.MILLISECONDS);
				}
				if (waitForResponse) {
					if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.EXECUTOR_FLAG)).booleanValue()) {
						// ServiceRunnable gets the service, response, bundle, asset names,
						// reporter and future and runs on the service's executor. Without the
						// flag, sendRequest runs on the calling thread.
						signalService.executor.submitListenableRunnable(new ServiceRunnable(signalService, adResponse, bundle, assetNames, reporter, future));
					} else {
						signalService.sendRequest(adResponse, bundle, assetNames, reporter);
					}
				} else {
					// Locking the reporter and checking sent means this block sets the listener
					// only if nothing has already marked the reporter sent, and it marks it sent
					// afterwards.
					synchronized (reporter) {
						if (!reporter.sent) {
							try {
								if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.ADD_STATUS_FLAG)).booleanValue()) {
									reporter.payload.put(Strings.decodeString(""), 0);
								}
							} catch (JSONException e3) {
							}
							reporter.listener.setValue(reporter.payload);
							reporter.sent = true;
						}
					}
				}
			}
			return future;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	// Rethrows any throwable without declaring checked exceptions.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
