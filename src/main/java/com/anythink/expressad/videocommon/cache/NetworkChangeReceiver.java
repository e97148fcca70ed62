/*
 * Responds to a broadcast whose action matches a decoded string by checking the active network and
 * updating OfferCacheManager. Wi-Fi sets it running, mobile data refreshes all statuses, and no
 * usable network pauses everything; any other network type leaves it unchanged.
 */
package com.anythink.expressad.videocommon.cache;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Any exception is printed and swallowed, so an unexpected intent or a failed service lookup
     * never reaches the system broadcast dispatcher.
     */
    @Override
    //网络状态变化事件回调
    public final void onReceive(Context context, Intent intent) {
        try {

            String action = intent.getAction();
            if (StringDecoder.decodeString("").equals(action)) {

                // The looked-up service is cast to ConnectivityManager; if the decoded name yields
                // another service, the ClassCastException is caught below.
                ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(StringDecoder.decodeString("")));
                NetworkInfo Info = cm.getActiveNetworkInfo();

                // getActiveNetworkInfo returns null when no network is active, and that case falls
                // through to pauseAll.
                if (Info != null && Info.isAvailable()) {
                    if (Info.getType() == ConnectivityManager.TYPE_WIFI) {
                        OfferCacheManager.getInstance().setRunning(true);

                    } else if (Info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        OfferCacheManager.getInstance().refreshAllStatus();
                    }
                } else {
                    OfferCacheManager.getInstance().pauseAll();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
