/*
 * Receives either three result values on success or a ByteArrayReader on error.
 */
package app.ads;

public interface RequestCallback {
    void onResult(TimestampAdjuster result1, TrackOutputProvider result2, SequenceCounter result3);

    void onError(ByteArrayReader error);
}
