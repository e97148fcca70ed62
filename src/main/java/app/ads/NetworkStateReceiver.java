/*
 * Turns a connectivity broadcast into a network type code and hands it to the owning
 * NetworkMonitor. The codes are: 0 when unreadable, 1 when disconnected, 2 for Wi-Fi or the IWLAN
 * subtype, 3 to 6 and 9 for mobile subtypes, 5 for WiMAX, 7 for Ethernet and 8 for any other type.
 * On API 31 and later, a code of 5 gets a further check through a telephony callback instead of
 * being dispatched directly.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Objects;

public final class NetworkStateReceiver extends BroadcastReceiver {
    public final NetworkMonitor owner;

    public NetworkStateReceiver(NetworkMonitor networkMonitor) {
        this.owner = networkMonitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringTable.StringDecoder.decodeString(""));
        // Connection type code: 0 when it cannot be read, 1 when no network is connected.
        int networkType;
        NetworkInfo activeNetworkInfo = null;
        // A missing service, or a SecurityException from lacking network-state permission, yields
        // code 0.
        boolean readable = connectivityManager != null;
        if (readable) {
            try {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
                readable = false;
            }
        }
        if (!readable) {
            networkType = 0;
        } else if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            networkType = 1;
        } else {
            // Types 0, 4 and 5 are the mobile variants (MOBILE, MOBILE_DUN and MOBILE_HIPRI) and
            // are refined by subtype. For example, subtype 13 (LTE) gives 5 and subtype 2 (EDGE)
            // gives 3.
            switch (activeNetworkInfo.getType()) {
                case 0:
                case 4:
                case 5:
                    switch (activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                            networkType = 3;
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            networkType = 4;
                            break;
                        case 13:
                            networkType = 5;
                            break;
                        case 18:
                            networkType = 2;
                            break;
                        case 20:
                            // Subtype 20 is NR, which maps to 9 on API 29 and later and to 0
                            // before that.
                            networkType = ObjectUtils.SDK_INT >= 29 ? 9 : 0;
                            break;
                        default:
                            // Unlisted subtypes give 6.
                            networkType = 6;
                            break;
                    }
                    break;
                case 1:
                    networkType = 2;
                    break;
                case 6:
                    networkType = 5;
                    break;
                case 9:
                    networkType = 7;
                    break;
                default:
                    networkType = 8;
                    break;
            }
        }
        // If the telephony service cannot be obtained, or callback registration throws, the plain
        // code 5 is dispatched.
        if (ObjectUtils.SDK_INT >= 31 && networkType == 5) {
            NetworkMonitor monitor = this.owner;
            TelephonyManager telephonyManager;
            try {
                telephonyManager = (TelephonyManager) context.getSystemService(StringTable.StringDecoder.decodeString(""));
            } catch (RuntimeException e) {
                NetworkMonitor.dispatchState(monitor, 5);
                return;
            }
            Objects.requireNonNull(telephonyManager);
            try {
                NetworkTypeCallback callback = new NetworkTypeCallback(monitor);
                // A successful registration returns without dispatching anything here. The
                // callback is unregistered right after being registered.
                telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
                telephonyManager.unregisterTelephonyCallback(callback);
                return;
            } catch (RuntimeException e) {
                // Falls back to reporting the plain mobile type below.
            }
            NetworkMonitor.dispatchState(monitor, 5);
            return;
        }
        // All other codes go straight to the monitor, including 5 below API 31.
        NetworkMonitor.dispatchState(this.owner, networkType);
    }
}
