// Stand-in for the Singular SDK's public API (not served by the registry): only the members the app calls.
// It sends nothing; revenue is kept in the log.
package com.singular.sdk;

import android.util.Log;

public final class Singular {
    public static void adRevenue(SingularAdData data) {
        Log.d("Singular", "ad revenue " + data);
    }
}
