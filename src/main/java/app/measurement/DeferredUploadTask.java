/*
 * Applies consent settings carried by an Action to the core on its worker thread. The params
 * string is parsed into new settings, the app's previous settings are read before the new ones are
 * stored, and applyConsentChange runs only when hasConflict reports a difference.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzah;

import util.Checks;

public final class DeferredUploadTask implements Runnable {
    public final RemoteCallProxy outer;
    public final Action request;

    public DeferredUploadTask(RemoteCallProxy outer, Action request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public final void run() {
        this.outer.host.initialize();
        MeasurementCore host = this.outer.host;
        Action configurationSource = this.request;
        host.scheduler().checkOnWorkerThread();
        host.checkReady();
        Checks.checkNotEmpty(configurationSource.appId);
        ConsentSettings consentSettings = ConsentSettings.fromString(configurationSource.params);
        ConsentSettings consentSettings2 = host.getConsentSettings(configurationSource.appId);
        host.logger().debug.log(StringDecoder.decodeString(""), configurationSource.appId, consentSettings);
        host.setConsentSettings(configurationSource.appId, consentSettings);
        // The comparison covers only the keys present in the new settings, not every key in the
        // old ones.
        if (consentSettings.hasConflict(consentSettings2, (zzah[]) consentSettings.settings.keySet().toArray(new zzah[0]))) {
            host.applyConsentChange(configurationSource);
        }
    }
}
