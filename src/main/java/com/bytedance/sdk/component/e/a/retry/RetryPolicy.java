/*
 * Holds a minimum and a maximum retry count and rejects a maximum below the minimum. The timeout
 * argument is accepted but not stored. The factories build ranges of 1 to 100 or 3 to 100.
 */
package com.bytedance.sdk.component.e.a.retry;

import app.measurement.StringDecoder;

public class RetryPolicy {
    public final int minRetries;
    public final int maxRetries;

    public RetryPolicy(int minRetries, int maxRetries, long timeout) {
        // Equal values are allowed; a minimum of 5 with a maximum of 3 throws
        // IllegalStateException.
        if (maxRetries < minRetries) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        this.minRetries = minRetries;
        this.maxRetries = maxRetries;
    }

    public static RetryPolicy defaultPolicy() {
        // 1000 * 60 * 60 * 48 = 172,800,000 ms, which is 48 hours; the product fits in an int
        // before it is widened to long.
        return new RetryPolicy(1, 100, 1000 * 60 // 1 分钟
                * 60
                * 48);
    }

    public static RetryPolicy noExpiryPolicy() {
        // -1 is passed as the timeout, which is not kept.
        return new RetryPolicy(1, 100, -1L);
    }

    public static RetryPolicy extendedPolicy() {
        return new RetryPolicy(3, 100, 1000 * 60 // 1 分钟
                * 60
                * 48);
    }

    public int getMinRetries() {
        return minRetries;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}
