/*
 * Transformer that ignores its input and builds an AdResponseInfo from the fields of the stored
 * request.
 */
package app.ads;

public final class SignalRequestMapper implements Transformer {

    public final AdEvent request;

    public SignalRequestMapper(AdEvent request) {
        this.request = request;
    }

    @Override
    public Object apply(Object unused) {
        // The fifth argument is always -1, and one extras string is passed through e0nA.b first.
        return new AdResponseInfo(
                request.requestId,
                request.packageName,
                request.appVersion,
                com.google.android.gms.internal.ads.e0nA.b(
                        request.extras.getString(Strings.Decoder.decodeString("o+0="))),
                -1,
                request.querySignals,
                request.sdkVersion,
                request.adFormat,
                request.requestAgent);
    }
}
