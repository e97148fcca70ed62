/*
 * Runnable that starts a banner bidding round for a T_2, keeping a gap between rounds. It first
 * flushes pending uFI entries to YHBGR, then, if too little time has passed since qZ, schedules a
 * T_2$oz task for the remainder and returns. Otherwise it walks the adapters in QZu, collecting
 * bidding data at once or, when jb is set, queuing async token requests, and lists adapters whose
 * g() is false as failures. Results reach ZM7k either directly or through the T_2$IiKaXw callback
 * once queued tokens arrive.
 */
package app.mivenix;

import app.measurement.StringDecoder;

import android.app.Activity;

import com.ironsource.environment.ContextProvider;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.T_2;
import com.ironsource.mediationsdk.T_2$IiKaXw;
import com.ironsource.mediationsdk.T_2$oz;
import com.ironsource.mediationsdk.V;
import com.ironsource.mediationsdk.bidding.a_2;
import com.ironsource.mediationsdk.bidding.b_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.utils.k_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class BannerBiddingTask implements Runnable {
    public T_2 banner;

    public BannerBiddingTask(T_2 banner) {
        this.banner = banner;
    }

    @Override
    public final void run() {
        // Pending uFI entries are flushed before the timing check, so they are handed over even
        // when this round is deferred.
        if (!banner.uFI.isEmpty()) {
            banner.YHBGR.a(banner.uFI);
            banner.uFI.clear();
        }

        boolean shouldDelayCall = false;
        // Example: if oz.d() returns 5000 and qZ was 2000 ms ago, 3000 remains, a T_2$oz task runs
        // after 3000 ms and this call returns; at 0 or below the round runs now.
        final long remainingTimeTillNextCall = banner.oz.d() - (new Date().getTime() - banner.qZ);

        if (remainingTimeTillNextCall > 0) {
            shouldDelayCall = true;
            IronLog.INTERNAL.verbose(StringDecoder.decodeString("") + remainingTimeTillNextCall);
            new Timer().schedule(new T_2$oz(banner), remainingTimeTillNextCall);
        }

        if (shouldDelayCall) {
            return;
        }
        banner.oz(3500, null);
        HashMap<String, Object> biddingData = new HashMap<>();
        ArrayList<String> failedAdapters = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        ArrayList<a_2> biddingRequestParams = new ArrayList<>();

        IronSourceBannerLayout banner1 = banner.ANYI;
        // The same extData, holding the banner layout under one key, goes to every adapter; a
        // JSONException is only logged, leaving extData without that key.
        JSONObject extData = new JSONObject();
        try {
            extData.put(StringDecoder.decodeString(""), banner1);
        } catch (JSONException e) {
            IronLog.INTERNAL.error(StringDecoder.decodeString("") + e.getLocalizedMessage());
        }

        Activity activeActivity = ContextProvider.getInstance().getCurrentActiveActivity();
        // When k_2.b returns true for the current activity and F(), no adapter is visited and the
        // round finishes with empty data, failures and token.
        if (!k_2.b(activeActivity, banner.F())) {
            for (V adapter : banner.QZu.values()) {

                if (adapter.g()) {
                    // With jb clear data is fetched synchronously; with jb set the adapter is only
                    // queued and skips the token append below.
                    if (!banner.jb) {
                        Map<String, Object> currentBiddingData = adapter.getBiddingData(extData);
                        if (currentBiddingData != null) {
                            biddingData.put(adapter.k(), currentBiddingData);
                        } else {
                            // A null result is reported with code 83041 and the adapter is left
                            // out of both the data and the token.
                            adapter.a(83041, new Object[][] {{StringDecoder.decodeString(""), StringDecoder.decodeString("")}});
                            continue;
                        }
                    } else {
                        biddingRequestParams.add(new a_2(adapter.i(), adapter.k(), extData, adapter));
                        continue;
                    }
                } else if (!adapter.g()) {
                    failedAdapters.add(adapter.k());
                } else {
                    continue;
                }
                // Each adapter that supplied data or failed adds i(), k() and a separator, in
                // QZu's iteration order.
                token.append(adapter.i()).append(adapter.k()).append(StringDecoder.decodeString(""));
            }
        }

        if (banner.jb) {
            // With jb set but nothing queued, the round ends at once just like the synchronous
            // path.
            if (biddingRequestParams.isEmpty()) {
                banner.ZM7k(biddingData, failedAdapters, token);
            } else {
                b_2 asyncTokenHandler = new b_2();
                T_2$IiKaXw callback = new T_2$IiKaXw(banner, biddingData, token, failedAdapters);
                banner.oz(3520, null);
                // The callback receives the same collections built here; luJu is passed as a
                // duration in milliseconds.
                asyncTokenHandler.a(biddingRequestParams, callback, banner.luJu, TimeUnit.MILLISECONDS);
            }
        } else {
            banner.ZM7k(biddingData, failedAdapters, token);
        }
    }
}
