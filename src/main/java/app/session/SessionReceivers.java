/*
 * Holds the broadcast receiver that SessionTracker registers. For each broadcast it logs the
 * action and checks the active network. When connected, it starts a new single-thread executor
 * that initializes the shared instance's data provider and then calls a method on the SDK passed
 * to the receiver.
 */
package app.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.singular.sdk.internal.fgbCS_2;
import measurement.StringTable;

import java.util.concurrent.Executors;

/**
 * Broadcast receivers registered by the session tracker.
 */
public final class SessionReceivers {

    public static final TagLogger log = new TagLogger(SessionReceivers.class.getSimpleName());

    /**
     * Runs the SDK's reconnect work on a background thread once the network is connected.
     */
    public static final class ConnectivityReceiver extends BroadcastReceiver {

        public final fgbCS_2 sdk;

        public ConnectivityReceiver(fgbCS_2 sdk) {
            this.sdk = sdk;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            log.debugFormat(StringTable.decode(""), intent.getAction());

            NetworkInfo info = AppUtils.activeNetworkInfo(context);
            // Missing network info counts as disconnected, so no work is started.
            boolean haveConnectivity = false;
            if (info != null) {
                haveConnectivity = info.isConnected();
            }

            if (haveConnectivity) {
                Executors
                        .newSingleThreadExecutor()
                        .execute(new Runnable() {
                            @Override
                            public void run() {
                                // Initialization uses the static shared instance's own fields,
                                // while the call after it goes to the sdk field held by this
                                // receiver.
                                fgbCS_2 instance = fgbCS_2.xtKLh;
                                instance.b.dataProvider.initialize(instance.b, instance.e0nA);
                                sdk.xQ.R();
                            }
                        });
            }
        }
    }
}
