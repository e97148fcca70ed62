// Stand-in for the log of the video player inside AppLovin's SDK (not served by the registry): a message
// goes to the system log.
package com.applovin.exoplayer2.l;

import android.util.Log;

public final class q_2 {
    public static void c(String tag, String message) {
        Log.i(tag, message);
    }
}
