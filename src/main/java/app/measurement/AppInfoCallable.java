/*
 * Builds a map of app details for one app id on whichever thread calls it. It reads stored app
 * info from the owner's store, adds fixed entries plus the id, and refreshes the owner's app info.
 * It adds the instance id and the bundle and session times only when stored info exists.
 */
package app.measurement;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class AppInfoCallable implements Callable {
	public final ConfigCache owner;
	public final String appId;

	public AppInfoCallable(ConfigCache owner, String appId) {
		this.owner = owner;
		this.appId = appId;
	}
	@Override
	public final Object call() {
		ConfigCache cache = this.owner;
		String appId = this.appId;
		MeasurementStore store = cache.holder.store;
		AppMeasurement.checkNotNull(store);
		AppMetadata2 appInfo = store.getAppInfo(appId);
		HashMap hashMap = new HashMap();
		hashMap.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
		hashMap.put(StringDecoder.decodeString(""), appId);
		cache.appManager.appInfo.refresh();
		hashMap.put(StringDecoder.decodeString(""), 74029L);
		if (appInfo != null) {
			String appInstanceId = appInfo.getAppInstanceId();
			// The instance id entry is left out when null, so the map holds no null value under
			// that key.
			if (appInstanceId != null) {
				hashMap.put(StringDecoder.decodeString(""), appInstanceId);
			}
			hashMap.put(StringDecoder.decodeString(""), appInfo.getLastBundleTime());
			hashMap.put(StringDecoder.decodeString(""), appInfo.getLastSessionTime());
		}
		return hashMap;
	}

}
