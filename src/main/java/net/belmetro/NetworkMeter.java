/*
 * Tells whether the active network is metered by asking the given ConnectivityManager.
 */
package net.belmetro;

import android.net.ConnectivityManager;

public final class NetworkMeter {
    public static boolean isMetered(ConnectivityManager connectivityManager) {
        return connectivityManager.isActiveNetworkMetered();
    }
}
