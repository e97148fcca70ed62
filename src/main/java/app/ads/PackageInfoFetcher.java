/*
 * Builds an ads event from the app's package name and version code, stores it on the callback
 * host, and asks the host for another attempt while the event is missing or incomplete.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class PackageInfoFetcher implements Runnable {
    public final CallbackHost owner;
    public final int attempt;

    public PackageInfoFetcher(CallbackHost owner, int attempt) {
        this.owner = owner;
        this.attempt = attempt;
    }

    @Override public final void run() {
        CallbackHost dataWrapper = owner;
        int i = attempt;
        if (i > 0) {
            try {
                // The delay grows with the attempt number: attempt 3 waits 3000 ms and attempt 0
                // runs at once. An interrupt only cuts the wait short.
                Thread.sleep(i * 1000);
            } catch (InterruptedException unused) {
            }
        }
        AdsLogEvent event;
        try {
            PackageInfo packageInfo = dataWrapper.context.getPackageManager().getPackageInfo(dataWrapper.context.getPackageName(), 0);
            Context context = dataWrapper.context;
            event = AdsUtils2.createEvent(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
        } catch (Throwable unused2) {
            event = null;
        }
        // This is stored before the retry check, so a failed lookup replaces any earlier event
        // with null.
        owner.lastEvent = event;
        // Attempt 4 never reschedules, so the event from that run is kept even when it is still
        // incomplete.
        if (attempt < 4) {
            if (event == null || !event.hasPackageName() || event.getPackageName().equals(Codec.StringDecoder.decode("")) || !event.hasStatus() || !event.getStatus().hasValue() || event.getStatus().getValue() == -2L) {
                owner.scheduleFetch(attempt + 1);
            }
        }
    }
}
