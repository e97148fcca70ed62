// Stand-in for the video player's listener set inside AppLovin's SDK (not served by the registry): an event
// that is handed to each listener.
package com.applovin.exoplayer2.l;

public final class p {
    public interface a_2 {
        void invoke(Object listener);
    }
}
