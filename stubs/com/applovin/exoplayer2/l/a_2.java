// Stand-in for the video player's checks inside AppLovin's SDK (not served by the registry): a value that
// must not be null.
package com.applovin.exoplayer2.l;

public final class a_2 {
    public static <T> T b(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
