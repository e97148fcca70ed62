/*
 * Picks and caches a transport type for the messaging service. It returns 1 when a matching
 * service resolves, 2 when a matching broadcast receiver resolves, and a fallback otherwise. The
 * choice is made under the object's lock, and once it is nonzero it is reused.
 */
package app.messaging;

import app.measurement.StringDecoder;
import app.hiddenapi.HiddenApi;
import app.packages.PackageHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import javax.annotation.concurrent.GuardedBy;

public final class ServiceAvailabilityChecker {
    @GuardedBy("this")
    public int pendingTransport;
    @GuardedBy("this")
    public int transport = 0;
    public final Context context;

    public ServiceAvailabilityChecker(Context context) {
        this.context = context;
    }

    /**
     * Returns 0 without caching when the package status check gives -1, so that check runs again
     * on the next call. When HiddenApi.isEnabled is true, the service query is skipped. For
     * example, with no service and no receiver, a disabled HiddenApi caches and returns 1, and an
     * enabled one caches and returns 2.
     */
    public final synchronized int getTransportType() {
        int cached = this.transport;
        if (cached != 0) {
            return cached;
        }
        PackageManager packageManager = this.context.getPackageManager();
        if (PackageHelper.getInstance(this.context).getStatus(StringDecoder.decodeString(""), StringDecoder.decodeString("")) == -1) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            return 0;
        }
        boolean hiddenApi = HiddenApi.isEnabled();
        int fallback = 1;
        if (!hiddenApi) {
            Intent serviceIntent = new Intent(StringDecoder.decodeString(""));
            serviceIntent.setPackage(StringDecoder.decodeString(""));
            List<ResolveInfo> services = packageManager.queryIntentServices(serviceIntent, 0);
            if (services != null && services.size() > 0) {
                this.transport = 1;
                return 1;
            }
        }

        Intent broadcastIntent = new Intent(StringDecoder.decodeString(""));
        broadcastIntent.setPackage(StringDecoder.decodeString(""));
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(broadcastIntent, 0);
        if (receivers != null && receivers.size() > 0) {
            this.transport = 2;
            return 2;
        }
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        if (HiddenApi.isEnabled()) {
            this.transport = 2;
            fallback = 2;
        } else {
            this.transport = 1;
        }

        return fallback;
    }
}
