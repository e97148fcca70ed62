/*
 * Holds per-stream parsing state: the output, two SparseArray buffer maps, key-frame and IDR
 * flags, three timestamp fields, a byte count and a state number, which starts at zero.
 */
package app.ads;

import android.util.SparseArray;

public final class TsStreamState {
    public final TrackOutput output;
    public final SparseArray pesBuffers;
    public final SparseArray headerBuffers;
    public boolean seenKeyFrame;
    public boolean foundIdr;
    public long pesTimeUs;
    public long nextTimeUs;
    public long ptsUs;
    public long bytesRead;
    public int state;

    public TsStreamState(TrackOutput output) {
        this.output = output;
        this.pesBuffers = new SparseArray();
        this.headerBuffers = new SparseArray();
        new NalBitReader(new byte[128], 0, 0);
        this.foundIdr = false;
    }

}
