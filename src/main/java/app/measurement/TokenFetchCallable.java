/*
 * Callable that returns the token from the app record for the request's appId, or null. It reads
 * the token only if both the stored consent for that app and the consent parsed from the request's
 * params allow type zzah.qZ; otherwise it logs at debug level.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzah;

import java.util.concurrent.Callable;

import util.Checks;

public final class TokenFetchCallable implements Callable {
    public final MeasurementCore owner;
    public final Action request;

    public TokenFetchCallable(MeasurementCore owner, Action request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object call() throws Exception {
        String str = null;
        MeasurementCore host = this.owner;
        Action request = this.request;
        Checks.checkNotNull(request.appId);
        ConsentSettings consentSettings = host.getConsentSettings(request.appId);
        zzah consentType = zzah.qZ;
        // Both must allow the type. For example, stored consent that allows it combined with
        // params that deny it gives null.
        if (consentSettings.isAllowed(consentType) && ConsentSettings.fromString(request.params).isAllowed(consentType)) {
            str = this.owner.loadAppRecord(this.request).getToken();
        } else {
            this.owner.logger().debug.log(StringDecoder.decodeString(""));
        }
        return str;
    }
}
