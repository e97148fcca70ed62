/*
 * Returns a Play services availability code for an API client and caches the result per minimum
 * APK version in a SparseIntArray. Clients that don't need Play services get 0 with no lookup.
 * Otherwise the resolver uses an exact cached code if there is one. Failing that, a cached 0 for a
 * higher version yields 0. Only when neither exists is the availability source asked.
 */
package app.rpc;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import app.api.ApiDefinition;
import app.apiutil.VersionSource;

public final class PlayServicesErrorResolver {
    public final SparseIntArray errorCodeCache = new SparseIntArray();
    public VersionSource.PlayServicesAvailability errorCodeMapper;

    public PlayServicesErrorResolver(@NonNull VersionSource.PlayServicesAvailability playServicesAvailability) {
        ArgumentChecks.checkNotNull(playServicesAvailability);
        this.errorCodeMapper = playServicesAvailability;
    }

    public final int resolveErrorCode(@NonNull Context context, @NonNull ApiDefinition.ApiClient apiClient) {
        ArgumentChecks.checkNotNull(context);
        ArgumentChecks.checkNotNull(apiClient);
        int n = 0;
        // Returns before any cache access, so such clients never add entries.
        if (!apiClient.requiresGooglePlayServices()) return 0;
        int n2 = apiClient.getMinApkVersion();
        // -1 serves as the "not cached" marker because get returns it for a missing key.
        int n3 = this.errorCodeCache.get(n2, -1);
        if (n3 != -1) {
            return n3;
        }
        // A cached success for a higher minimum version also covers this one.
        int n4 = 0;
        // If the loop breaks early, n is still 0 and becomes the result. For example, with the
        // cache {12000000: 0}, asking for 11000000 yields 0 without calling getAvailabilityStatus.
        while (true) {
            if (n4 >= this.errorCodeCache.size()) {
                n = -1;
                break;
            }
            int n5 = this.errorCodeCache.keyAt(n4);
            if (n5 > n2 && this.errorCodeCache.get(n5) == 0) {
                break;
            }
            ++n4;
        }
        if (n == -1) {
            n3 = this.errorCodeMapper.getAvailabilityStatus(context, n2);
        } else {
            n3 = n;
        }
        // Stores both inferred and looked-up codes, so the next request for the same version hits
        // the exact-match path.
        this.errorCodeCache.put(n2, n3);
        return n3;
    }
}
