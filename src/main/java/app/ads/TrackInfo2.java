/*
 * Immutable holder pairing a label with a start and an end time.
 */
package app.ads;

public final class TrackInfo2 {
    public final long endUs;
    public final long startUs;
    public final String label;

    public TrackInfo2(String str, long startUs, long endUs) {
        this.label = str;
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
