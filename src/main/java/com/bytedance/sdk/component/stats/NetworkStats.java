/*
 * Collects network request statistics in a set of AtomicLong counters and turns them into a
 * JSONObject for reporting. Callers reach each counter through its getter and change it directly.
 * The one exception is recordRequest, which adds a duration and bumps the request count while
 * holding the object lock. toJson reads every counter, works out averages for request, response,
 * connect and handshake durations, and adds live values from SdkContext and TaskScheduler plus
 * fields from the current ReportConfig. resetAll zeroes the counters under the same lock as
 * recordRequest, so a reset never falls between that method's add and its increment.
 */
package com.bytedance.sdk.component.stats;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.e.a.HostInfo;
import com.bytedance.sdk.component.e.a.ReportConfig;
import com.bytedance.sdk.component.e.a.SdkContext;
import com.bytedance.sdk.component.scheduler.TaskScheduler;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class NetworkStats {

    /**
     * Each counter is an AtomicLong so callers can update it through its getter without a lock.
     * Duration sums hold whatever unit callers add, and toJson divides them by the matching count.
     */
    private AtomicLong requestDurationSum = new AtomicLong(0);
    private AtomicLong requestCount = new AtomicLong(0);
    private AtomicLong responseDurationSum = new AtomicLong(0);
    private AtomicLong responseCount = new AtomicLong(0);
    private AtomicLong successCount = new AtomicLong(0);
    private AtomicLong failureCount = new AtomicLong(0);
    private AtomicLong timeoutCount = new AtomicLong(0);
    private AtomicLong cancelCount = new AtomicLong(0);
    private AtomicLong retryCount = new AtomicLong(0);
    private AtomicLong redirectCount = new AtomicLong(0);
    private AtomicLong cacheHitCount = new AtomicLong(0);
    /**
     * pendingCount is written to the JSON as a raw value with no derived average, and resetAll
     * leaves it untouched.
     */
    private AtomicLong pendingCount = new AtomicLong(0);
    private AtomicLong cacheMissCount = new AtomicLong(0);
    private AtomicLong dnsFailureCount = new AtomicLong(0);
    private AtomicLong connectCount = new AtomicLong(0);
    private AtomicLong handshakeCount = new AtomicLong(0);
    private AtomicLong connectDurationSum = new AtomicLong(0);
    private AtomicLong handshakeDurationSum = new AtomicLong(0);
    private AtomicLong requestBytes = new AtomicLong(0);
    private AtomicLong responseBytes = new AtomicLong(0);
    private AtomicLong uploadBytes = new AtomicLong(0);
    private AtomicLong downloadBytes = new AtomicLong(0);
    /**
     * Response status buckets. Nothing here assigns a status to a bucket; callers pick which
     * counter to increment.
     */
    private AtomicLong status2xxCount = new AtomicLong(0);
    private AtomicLong status3xxCount = new AtomicLong(0);
    private AtomicLong status4xxCount = new AtomicLong(0);
    private AtomicLong status5xxCount = new AtomicLong(0);
    private AtomicLong otherStatusCount = new AtomicLong(0);
    /**
     * The per-network and per-priority counters from here through backgroundTimeoutCount appear in
     * toJson only when the config's detail flag is on.
     */
    private AtomicLong wifiRequestCount = new AtomicLong(0);
    private AtomicLong mobileRequestCount = new AtomicLong(0);
    private AtomicLong highPriorityRequestCount = new AtomicLong(0);
    private AtomicLong highPrioritySuccessCount = new AtomicLong(0);
    private AtomicLong highPriorityFailureCount = new AtomicLong(0);
    private AtomicLong highPriorityTimeoutCount = new AtomicLong(0);
    private AtomicLong normalPriorityRequestCount = new AtomicLong(0);
    private AtomicLong normalPrioritySuccessCount = new AtomicLong(0);
    private AtomicLong normalPriorityFailureCount = new AtomicLong(0);
    private AtomicLong normalPriorityTimeoutCount = new AtomicLong(0);
    private AtomicLong lowPriorityRequestCount = new AtomicLong(0);
    private AtomicLong lowPrioritySuccessCount = new AtomicLong(0);
    private AtomicLong lowPriorityFailureCount = new AtomicLong(0);
    private AtomicLong lowPriorityTimeoutCount = new AtomicLong(0);
    private AtomicLong backgroundRequestCount = new AtomicLong(0);
    private AtomicLong backgroundSuccessCount = new AtomicLong(0);
    private AtomicLong backgroundFailureCount = new AtomicLong(0);
    private AtomicLong backgroundTimeoutCount = new AtomicLong(0);
    /**
     * Protocol, encoding, proxy and IPv6 counters are always reported when toJson runs.
     */
    private AtomicLong http1Count = new AtomicLong(0);
    private AtomicLong http2Count = new AtomicLong(0);
    private AtomicLong quicCount = new AtomicLong(0);
    private AtomicLong webSocketCount = new AtomicLong(0);
    private AtomicLong gzipCount = new AtomicLong(0);
    private AtomicLong brotliCount = new AtomicLong(0);
    private AtomicLong proxyCount = new AtomicLong(0);
    private AtomicLong ipv6Count = new AtomicLong(0);
    /**
     * Task counters kept by callers. They are separate from the scheduler queue size and thread
     * settings that toJson reads straight from TaskScheduler.
     */
    private AtomicLong queuedTaskCount = new AtomicLong(0);
    private AtomicLong rejectedTaskCount = new AtomicLong(0);
    private AtomicLong activeTaskCount = new AtomicLong(0);
    private AtomicLong completedTaskCount = new AtomicLong(0);
    private AtomicLong exceptionCount = new AtomicLong(0);
    private AtomicLong reportCount = new AtomicLong(0);

    // Resets every counter except pendingCount.
    public synchronized void resetAll() {
        // Setting each counter to zero keeps the same AtomicLong instances, so references taken
        // from the getters still point at the live counters after a reset. The lock only orders
        // this against recordRequest; updates made straight through getters can interleave with
        // the reset.
        getResponseDurationSum().set(0);
        getConnectCount().set(0);
        getHandshakeCount().set(0);
        getDnsFailureCount().set(0);
        getHandshakeDurationSum().set(0);
        getConnectDurationSum().set(0);
        getCacheMissCount().set(0);
        getCacheHitCount().set(0);
        getTimeoutCount().set(0);
        getRequestDurationSum().set(0);
        getSuccessCount().set(0);
        getRetryCount().set(0);
        getFailureCount().set(0);
        getRedirectCount().set(0);
        getResponseCount().set(0);
        getRequestCount().set(0);
        getCancelCount().set(0);
        getRequestBytes().set(0);
        getResponseBytes().set(0);
        getUploadBytes().set(0);
        getDownloadBytes().set(0);
        getStatus2xxCount().set(0);
        getStatus3xxCount().set(0);
        getStatus4xxCount().set(0);
        getStatus5xxCount().set(0);
        getOtherStatusCount().set(0);
        getWifiRequestCount().set(0);
        getMobileRequestCount().set(0);
        getHighPriorityRequestCount().set(0);
        getHighPrioritySuccessCount().set(0);
        getHighPriorityFailureCount().set(0);
        getHighPriorityTimeoutCount().set(0);
        getNormalPriorityRequestCount().set(0);
        getNormalPrioritySuccessCount().set(0);
        getNormalPriorityFailureCount().set(0);
        getNormalPriorityTimeoutCount().set(0);
        getHttp1Count().set(0);
        getLowPriorityRequestCount().set(0);
        getLowPrioritySuccessCount().set(0);
        getLowPriorityFailureCount().set(0);
        getLowPriorityTimeoutCount().set(0);
        getBackgroundRequestCount().set(0);
        getBackgroundSuccessCount().set(0);
        getBackgroundFailureCount().set(0);
        getBackgroundTimeoutCount().set(0);
        getQuicCount().set(0);
        getHttp2Count().set(0);
        getGzipCount().set(0);
        getBrotliCount().set(0);
        getWebSocketCount().set(0);
        getProxyCount().set(0);
        getIpv6Count().set(0);
        getQueuedTaskCount().set(0);
        getActiveTaskCount().set(0);
        getRejectedTaskCount().set(0);
        getCompletedTaskCount().set(0);
        getExceptionCount().set(0);
        getReportCount().set(0);
    }

    /**
     * Returns the live counter rather than a snapshot. Callers increment it themselves, and
     * resetAll zeroes it.
     */
    public AtomicLong getReportCount() {
        return reportCount;
    }

    public AtomicLong getExceptionCount() {
        return exceptionCount;
    }

    /**
     * Adds the duration to the sum before incrementing the count. Holding the lock keeps this pair
     * in step with resetAll. The value is not checked, so a negative duration lowers the sum and
     * the reported average.
     */
    public synchronized void recordRequest(long duration) {
        requestDurationSum.getAndAdd(duration);
        requestCount.incrementAndGet();
    }

    // Averages divide a sum by its count, using 1 when the count is zero.
    public JSONObject toJson(long interval) {
        // Builds a fresh object on every call and takes no lock. Each counter is read separately,
        // so a sum and its count may come from reads on either side of a concurrent update.
        JSONObject object = new JSONObject();
        // Any exception stops the filling. The catch prints it and the method returns the object
        // with only the fields put so far.
        try {
            long requests = getRequestCount().get();
            String key = StringDecoder.decode("");
            // Converting the long sum to float keeps 24 bits of mantissa. Sums above 16,777,216
            // are rounded before the division.
            float durationSum = getRequestDurationSum().get() * 1.0F;
            long one = 1L;
            // With 4 requests and a sum of 1000 this puts 250.0. With 0 requests the divisor
            // becomes 1, so a sum of 0 gives 0.0 instead of NaN, which JSONObject.put would reject
            // by throwing.
            object.put(key, durationSum / (requests == 0L ? 1L : requests));
            object.put(StringDecoder.decode(""), requests);
            long responses = getResponseCount().get();
            // The response average follows the same rule. For example, 3 responses with a total of
            // 90 give 30.0.
            object.put(StringDecoder.decode(""), getResponseDurationSum().get() * 1.0F / (responses == 0L ? 1L : responses));
            object.put(StringDecoder.decode(""), responses);
            // The interval argument is passed through unchanged and plays no part in any average.
            object.put(StringDecoder.decode(""), interval);
            // Reads the same object getPendingCount returns. Because resetAll skips it, this value
            // can carry over from earlier intervals.
            object.put(StringDecoder.decode(""), this.pendingCount.get());
            object.put(StringDecoder.decode(""), getSuccessCount().get());
            object.put(StringDecoder.decode(""), getFailureCount().get());
            object.put(StringDecoder.decode(""), getTimeoutCount().get());
            object.put(StringDecoder.decode(""), getRetryCount().get());
            object.put(StringDecoder.decode(""), getRedirectCount().get());
            long cacheHits = getCacheHitCount().get();
            object.put(StringDecoder.decode(""), cacheHits);
            // The read order here differs from the put order. Each read is independent, so only
            // the keys determine where a value lands in the JSON.
            long cancels = getCancelCount().get();
            long cacheMisses = getCacheMissCount().get();
            object.put(StringDecoder.decode(""), cacheMisses);
            object.put(StringDecoder.decode(""), cancels);
            object.put(StringDecoder.decode(""), getRequestBytes().get());
            object.put(StringDecoder.decode(""), getResponseBytes().get());
            object.put(StringDecoder.decode(""), getUploadBytes().get());
            object.put(StringDecoder.decode(""), getDownloadBytes().get());
            object.put(StringDecoder.decode(""), getStatus2xxCount().get());
            object.put(StringDecoder.decode(""), getStatus3xxCount().get());
            object.put(StringDecoder.decode(""), getStatus4xxCount().get());
            object.put(StringDecoder.decode(""), getStatus5xxCount().get());
            object.put(StringDecoder.decode(""), getOtherStatusCount().get());
            long connects = getConnectCount().get();
            long handshakes = getHandshakeCount().get();
            object.put(StringDecoder.decode(""), getConnectDurationSum().get() * 1.0F / (connects == 0L ? 1L : connects));
            // The variable one holds the same value 1 as the literals used for the other
            // fallbacks. For example, 2 handshakes totalling 50 give 25.0.
            object.put(StringDecoder.decode(""), getHandshakeDurationSum().get() * 1.0F / (handshakes != 0L ? handshakes : one));
            object.put(StringDecoder.decode(""), getDnsFailureCount().get());
            object.put(StringDecoder.decode(""), connects);
            object.put(StringDecoder.decode(""), handshakes);
            // The running count comes from SdkContext at call time, so resetAll has no effect on
            // it.
            object.put(StringDecoder.decode(""), SdkContext.getInstance().getRunningCount());
            object.put(StringDecoder.decode(""), getHttp1Count().get());
            object.put(StringDecoder.decode(""), getHttp2Count().get());
            object.put(StringDecoder.decode(""), getQuicCount().get());
            object.put(StringDecoder.decode(""), getWebSocketCount().get());
            object.put(StringDecoder.decode(""), getGzipCount().get());
            object.put(StringDecoder.decode(""), getBrotliCount().get());
            object.put(StringDecoder.decode(""), getProxyCount().get());
            object.put(StringDecoder.decode(""), getIpv6Count().get());
            // The queue size is a live snapshot of the scheduler's queue, taken when toJson runs,
            // not a counter kept here.
            object.put(StringDecoder.decode(""), TaskScheduler.INSTANCE.getQueue().size());
            object.put(StringDecoder.decode(""), getQueuedTaskCount().get());
            object.put(StringDecoder.decode(""), getRejectedTaskCount().get());
            object.put(StringDecoder.decode(""), getActiveTaskCount().get());
            object.put(StringDecoder.decode(""), getCompletedTaskCount().get());
            object.put(StringDecoder.decode(""), getExceptionCount().get());
            // The core and max thread counts are static fields read from TaskScheduler on each
            // call.
            object.put(StringDecoder.decode(""), TaskScheduler.coreThreadCount);
            object.put(StringDecoder.decode(""), TaskScheduler.maxThreadCount);
            object.put(StringDecoder.decode(""), getReportCount().get());
            // When there is no config, the version, the host and the whole detail block are
            // skipped. Every field put before this point is still returned.
            ReportConfig config = SdkContext.getInstance().getConfig();
            if (config != null) {
                object.put(StringDecoder.decode(""), config.getVersion());
                HostInfo hostInfo = config.getHostInfo();
                // The host is added only when the config carries host information. The detail
                // check below runs either way.
                if (hostInfo != null) {
                    object.put(StringDecoder.decode(""), hostInfo.getHost());
                }
                // Per-network and per-priority counters are only reported when enabled.
                if (config.isDetailEnabled()) {
                    // Each detail counter is read only when this block runs. With the flag off,
                    // these counters keep their values until resetAll clears them.
                    object.put(StringDecoder.decode(""), getWifiRequestCount().get());
                    object.put(StringDecoder.decode(""), getMobileRequestCount().get());
                    object.put(StringDecoder.decode(""), getHighPriorityRequestCount().get());
                    object.put(StringDecoder.decode(""), getHighPrioritySuccessCount().get());
                    object.put(StringDecoder.decode(""), getHighPriorityFailureCount().get());
                    object.put(StringDecoder.decode(""), getHighPriorityTimeoutCount().get());
                    object.put(StringDecoder.decode(""), getNormalPriorityRequestCount().get());
                    object.put(StringDecoder.decode(""), getNormalPrioritySuccessCount().get());
                    object.put(StringDecoder.decode(""), getNormalPriorityFailureCount().get());
                    object.put(StringDecoder.decode(""), getNormalPriorityTimeoutCount().get());
                    object.put(StringDecoder.decode(""), getLowPriorityRequestCount().get());
                    object.put(StringDecoder.decode(""), getLowPrioritySuccessCount().get());
                    object.put(StringDecoder.decode(""), getLowPriorityFailureCount().get());
                    object.put(StringDecoder.decode(""), getLowPriorityTimeoutCount().get());
                    object.put(StringDecoder.decode(""), getBackgroundRequestCount().get());
                    object.put(StringDecoder.decode(""), getBackgroundSuccessCount().get());
                    object.put(StringDecoder.decode(""), getBackgroundFailureCount().get());
                    object.put(StringDecoder.decode(""), getBackgroundTimeoutCount().get());
                }
            }
        } catch (Exception e) {
            // The stack trace is printed and not rethrown, so callers always receive an object and
            // cannot tell whether it is complete.
            e.printStackTrace();
        }
        // Returns the object whether it was filled completely or stopped early by an exception.
        return object;
    }

    /**
     * High, normal, low and background tier counters come in sets of request, success, failure and
     * timeout. No code here checks that a tier's outcomes add up to its request count.
     */
    public AtomicLong getHighPriorityRequestCount() {
        return highPriorityRequestCount;
    }

    public AtomicLong getHighPrioritySuccessCount() {
        return highPrioritySuccessCount;
    }

    public AtomicLong getHighPriorityFailureCount() {
        return highPriorityFailureCount;
    }

    public AtomicLong getHighPriorityTimeoutCount() {
        return highPriorityTimeoutCount;
    }

    /**
     * Wi-Fi and mobile request counts are reported only under the detail flag. resetAll clears
     * them regardless of the flag.
     */
    public AtomicLong getWifiRequestCount() {
        return wifiRequestCount;
    }

    public AtomicLong getMobileRequestCount() {
        return mobileRequestCount;
    }

    /**
     * Status codes that callers do not place in the 2xx to 5xx buckets go here.
     */
    public AtomicLong getOtherStatusCount() {
        return otherStatusCount;
    }

    public AtomicLong getStatus5xxCount() {
        return status5xxCount;
    }

    public AtomicLong getStatus4xxCount() {
        return status4xxCount;
    }

    public AtomicLong getStatus3xxCount() {
        return status3xxCount;
    }

    public AtomicLong getStatus2xxCount() {
        return status2xxCount;
    }

    public AtomicLong getDownloadBytes() {
        return downloadBytes;
    }

    /**
     * Callers may increment and decrement this counter as work starts and ends. No reset here
     * brings it back to zero.
     */
    public AtomicLong getPendingCount() {
        return pendingCount;
    }

    public AtomicLong getUploadBytes() {
        return uploadBytes;
    }

    public AtomicLong getResponseBytes() {
        return responseBytes;
    }

    public AtomicLong getCancelCount() {
        return cancelCount;
    }

    public AtomicLong getResponseCount() {
        return responseCount;
    }

    public AtomicLong getRequestCount() {
        return requestCount;
    }

    public AtomicLong getRedirectCount() {
        return redirectCount;
    }

    public AtomicLong getRequestBytes() {
        return requestBytes;
    }

    /**
     * Adding to this sum through the getter without also incrementing the request count skews the
     * average toJson reports. recordRequest updates both together.
     */
    public AtomicLong getRequestDurationSum() {
        return requestDurationSum;
    }

    /**
     * Serves as the dividend for the response average. getResponseCount supplies the divisor.
     */
    public AtomicLong getResponseDurationSum() {
        return responseDurationSum;
    }

    public AtomicLong getSuccessCount() {
        return successCount;
    }

    public AtomicLong getFailureCount() {
        return failureCount;
    }

    public AtomicLong getTimeoutCount() {
        return timeoutCount;
    }

    public AtomicLong getRetryCount() {
        return retryCount;
    }

    public AtomicLong getCacheHitCount() {
        return cacheHitCount;
    }

    public AtomicLong getCacheMissCount() {
        return cacheMissCount;
    }

    public AtomicLong getDnsFailureCount() {
        return dnsFailureCount;
    }

    /**
     * Serves as the divisor for the connect average alongside getConnectDurationSum. It is also
     * reported on its own.
     */
    public AtomicLong getConnectCount() {
        return connectCount;
    }

    /**
     * Serves as the divisor for the handshake average alongside getHandshakeDurationSum. It is
     * also reported on its own.
     */
    public AtomicLong getHandshakeCount() {
        return handshakeCount;
    }

    public AtomicLong getConnectDurationSum() {
        return connectDurationSum;
    }

    public AtomicLong getHandshakeDurationSum() {
        return handshakeDurationSum;
    }

    /**
     * The completed, rejected, active and queued task counters are changed only by callers.
     * Nothing here keeps them consistent with one another.
     */
    public AtomicLong getCompletedTaskCount() {
        return completedTaskCount;
    }

    public AtomicLong getRejectedTaskCount() {
        return rejectedTaskCount;
    }

    public AtomicLong getActiveTaskCount() {
        return activeTaskCount;
    }

    public AtomicLong getQueuedTaskCount() {
        return queuedTaskCount;
    }

    public AtomicLong getIpv6Count() {
        return ipv6Count;
    }

    public AtomicLong getProxyCount() {
        return proxyCount;
    }

    public AtomicLong getWebSocketCount() {
        return webSocketCount;
    }

    public AtomicLong getGzipCount() {
        return gzipCount;
    }

    public AtomicLong getBrotliCount() {
        return brotliCount;
    }

    public AtomicLong getHttp2Count() {
        return http2Count;
    }

    /**
     * QUIC usage sits beside the HTTP/1 and HTTP/2 counts. Callers decide which protocol counter
     * to bump for each request.
     */
    public AtomicLong getQuicCount() {
        return quicCount;
    }

    /**
     * Background tier counters are part of the detail block in toJson.
     */
    public AtomicLong getBackgroundRequestCount() {
        return backgroundRequestCount;
    }

    public AtomicLong getBackgroundSuccessCount() {
        return backgroundSuccessCount;
    }

    public AtomicLong getBackgroundFailureCount() {
        return backgroundFailureCount;
    }

    public AtomicLong getBackgroundTimeoutCount() {
        return backgroundTimeoutCount;
    }

    public AtomicLong getLowPriorityRequestCount() {
        return lowPriorityRequestCount;
    }

    public AtomicLong getLowPrioritySuccessCount() {
        return lowPrioritySuccessCount;
    }

    public AtomicLong getLowPriorityFailureCount() {
        return lowPriorityFailureCount;
    }

    public AtomicLong getLowPriorityTimeoutCount() {
        return lowPriorityTimeoutCount;
    }

    /**
     * HTTP/1 count. Like every other counter apart from pendingCount, resetAll clears it.
     */
    public AtomicLong getHttp1Count() {
        return http1Count;
    }

    public AtomicLong getNormalPriorityRequestCount() {
        return normalPriorityRequestCount;
    }

    public AtomicLong getNormalPrioritySuccessCount() {
        return normalPrioritySuccessCount;
    }

    public AtomicLong getNormalPriorityFailureCount() {
        return normalPriorityFailureCount;
    }

    /**
     * Last of the normal-tier counters. It is reported only when the config's detail flag is on.
     */
    public AtomicLong getNormalPriorityTimeoutCount() {
        return normalPriorityTimeoutCount;
    }
}
