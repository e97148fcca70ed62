/*
 * Mutable request counters plus a history. startTime is read once from zzt.zzB().xQ() at
 * construction, and lastTime starts equal to it.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

public final class RequestStats {
    public final RequestHistory requestHistory = new RequestHistory();
    public int failureCount = 0;
    public int successCount = 0;
    public int retryCount = 0;
    public final long startTime = zzt.zzB().xQ();
    public long lastTime = this.startTime;
}
