/*
 * Two-step check against a stored TrackOutput: subclasses test the track first and then a sample
 * read from the same reader.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbu;

public abstract class TrackCompatibilityCheck
{
    public final TrackOutput trackFilter;
    
    public TrackCompatibilityCheck(TrackOutput trackFilter)
    {
        this.trackFilter = trackFilter;
    }
    
    public final boolean isSupported(ByteArrayReader data, long value) throws zzbu
    {
        // The && short-circuits, so isSampleSupported runs only after isTrackSupported returns
        // true, and it sees the reader in whatever state the first check left it.
        return isTrackSupported(data) && isSampleSupported(data, value);
    }

    public abstract boolean isTrackSupported(ByteArrayReader data) throws zzbu;

    public abstract boolean isSampleSupported(ByteArrayReader data, long value) throws zzbu;
}
