// Stand-in for the Adjust SDK (not served by the registry): only the members the app calls.
// It starts no tracker and sends nothing; the calls are kept in the log.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.d("Adjust", "ad revenue " + adRevenue.source + " " + adRevenue.revenue + " " + adRevenue.currency);
    }
}
