// Stand-in for the video player's set of event flags inside AppLovin's SDK (not served by the registry):
// its size and the flag at an index.
package com.applovin.exoplayer2.l;

public final class m {
    private final int[] flags;

    public m(int... flags) {
        this.flags = flags.clone();
    }

    public int a() {
        return flags.length;
    }

    public int b(int index) {
        return flags[index];
    }
}
