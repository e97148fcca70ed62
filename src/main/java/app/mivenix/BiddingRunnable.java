/*
 * Runnable that starts a bidding round for a W manager, timed by Clock.now() and deferred through
 * c_2.b. It resets QZu and r6S, then, if less than uFI has elapsed since dwlT2, schedules a W$xQ
 * task for the remainder and returns. Otherwise it skips adapters flagged by oz.b, collects
 * bidding data at once or queues async token requests depending on xtKLh, and lists adapters whose
 * g() is false as failures. Results go to rdQ directly or through the W$e0nA callback.
 */
package app.mivenix;

import app.measurement.StringDecoder;
import app.timing.Clock;

import com.ironsource.environment.thread.c_2;
import com.ironsource.mediationsdk.W;
import com.ironsource.mediationsdk.W$e0nA;
import com.ironsource.mediationsdk.W$xQ;
import com.ironsource.mediationsdk.Y_2;
import com.ironsource.mediationsdk.bidding.a_2;
import com.ironsource.mediationsdk.bidding.b_2;
import com.ironsource.mediationsdk.logger.IronLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class BiddingRunnable implements Runnable {
    public W manager;

    public BiddingRunnable(W manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // These resets happen even when the round is deferred below.
        manager.QZu = "";
        manager.r6S = null;

        long currentTime = Clock.now();
        boolean shouldDelayCall = false;
        long delayCallTime = currentTime - manager.dwlT2;

        // Example: with uFI 10000 and 4000 elapsed since dwlT2, 6000 remains and a W$xQ task is
        // scheduled for it; 12000 elapsed gives -2000 and the round runs now.
        final long remainingTimeTillNextCall = manager.uFI - delayCallTime;

        if (remainingTimeTillNextCall > 0) {
            shouldDelayCall = true;
            IronLog.INTERNAL.verbose(StringDecoder.decodeString("") + remainingTimeTillNextCall);
            c_2.b(new W$xQ(manager), remainingTimeTillNextCall);
        }

        if (shouldDelayCall) {
            return;
        }
        manager.XRJkd(2000, null, false);
        HashMap<String, Object> biddingData = new HashMap<>();
        ArrayList<String> failedAdapters = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        ArrayList<a_2> biddingRequestParams = new ArrayList<>();

        for (Y_2 adapter : manager.XRJkd.values()) {
            // Adapters for which oz.b returns true add no data, no failure entry and no token
            // part.
            if (manager.oz.b(adapter)) {
                continue;
            }

            if (adapter.g()) {
                if (!manager.xtKLh) {
                    // No extra data is passed, here or to queued requests.
                    Map<String, Object> currentBiddingData = adapter.getBiddingData(null);
                    if (currentBiddingData != null) {
                        biddingData.put(adapter.k(), currentBiddingData);
                    } else {
                        // A null result is reported with code 82041 for this adapter, which is
                        // then left out of data and token.
                        manager.oz(82041, adapter, new Object[][] {{StringDecoder.decodeString(""), StringDecoder.decodeString("")}}, false);
                        continue;
                    }
                } else {
                    biddingRequestParams.add(new a_2(adapter.i(), adapter.k(), null, adapter));
                    continue;
                }
            } else {
                // Failed adapters are still appended to the token below.
                failedAdapters.add(adapter.k());
            }
            token.append(adapter.i()).append(adapter.k()).append(StringDecoder.decodeString(""));
        }

        if (manager.xtKLh) {
            if (biddingRequestParams.isEmpty()) {
                // rdQ gets the token as a String, while the async callback receives the
                // StringBuilder itself.
                manager.rdQ(biddingData, failedAdapters, token.toString());
            } else {
                b_2 asyncTokenHandler = new b_2();
                W$e0nA callback = new W$e0nA(manager, biddingData, token, failedAdapters);
                manager.XRJkd(2320, null, false);
                // F is passed as the duration, in milliseconds, for the queued requests.
                asyncTokenHandler.a(biddingRequestParams, callback, manager.F, TimeUnit.MILLISECONDS);
            }
        } else {
            manager.rdQ(biddingData, failedAdapters, token.toString());
        }
    }
}
