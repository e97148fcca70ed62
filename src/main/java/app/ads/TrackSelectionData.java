package app.ads;

/**
 * Bundles track data: group ids, E5DXY tracks, track types, a three-level int matrix and a default
 * track. The arrays are stored by reference, so later changes by the caller show through. No
 * lengths are checked.
 */
public final class TrackSelectionData {
    public final com.google.android.gms.internal.ads.E5DXY defaultTrack;
    public final com.google.android.gms.internal.ads.E5DXY[] tracks;
    public final int[] groupIds;
    public final int[] trackTypes;
    public final int[][][] trackGroupMatrix;

    public TrackSelectionData(int[] groupIds, com.google.android.gms.internal.ads.E5DXY[] tracks, int[] trackTypes,
            int[][][] trackGroupMatrix, com.google.android.gms.internal.ads.E5DXY defaultTrack) {
        this.groupIds = groupIds;
        this.tracks = tracks;
        this.trackGroupMatrix = trackGroupMatrix;
        this.trackTypes = trackTypes;
        this.defaultTrack = defaultTrack;
    }
}
