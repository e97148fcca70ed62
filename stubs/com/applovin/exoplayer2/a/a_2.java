// Stand-in for the video player's analytics collector inside AppLovin's SDK (not served by the registry):
// the steps that the app's event callbacks run, each handing its event to the listener.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.m.o_2;

public final class a_2 {
    public static void wVC(b_2.a_2 eventTime, ak error, b_2 listener) {
        listener.a(eventTime, error);
    }

    public static void xtKLh(b_2.a_2 eventTime, o_2 size, b_2 listener) {
        listener.a(eventTime, size);
    }

    public static void m9(b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 metadata, b_2 listener) {
        listener.a(eventTime, metadata);
    }

    public static void FRZJa6(b_2.a_2 eventTime, ac data, b_2 listener) {
        listener.a(eventTime, data);
    }

    // The collector's release: the stand-in holds no player or listeners to let go of.
    public static void wk9oi(a_2 collector) {
    }
}
