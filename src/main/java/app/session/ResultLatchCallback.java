package app.session;

import com.singular.sdk.internal.fgbCS_2;
import app.installreferrer.ReferrerCallback;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Stores the received parameters on the SDK instance and releases the waiting latch.
 */
public final class ResultLatchCallback implements ReferrerCallback {

    public final fgbCS_2 sdk;

    public final CountDownLatch latch;

    public ResultLatchCallback(fgbCS_2 sdk, CountDownLatch latch) {
        this.sdk = sdk;
        this.latch = latch;
    }

    @Override
    public void onReferrer(Map<String, Object> referrerParams) {
        sdk.NE = referrerParams;
        latch.countDown();
    }
}
