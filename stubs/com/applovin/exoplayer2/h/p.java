// Stand-in for a type of the video player inside AppLovin's SDK (not served by the registry): the
// app's analytics callbacks only name it.
package com.applovin.exoplayer2.h;

public interface p {
    class a_2 {
    }
}
