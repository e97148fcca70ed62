// Stand-in for Mintegral's SDK log (not served by the registry): a message goes to the system log.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public final class x {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
