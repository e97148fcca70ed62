package app.ads;

/**
 * Orders formats by their support and default flag.
 */
public final class TrackPriority implements Comparable
{
    public final boolean isDefault;
    public final boolean isSupported;

    /**
     * Creates a new {@link TrackPriority} instance.
     *
     * @param format        format
     * @param formatSupport format support
     */
    public TrackPriority(MediaFormatHolder format, int formatSupport)
    {
        isDefault = (format.flags & 1) == 1;
        isSupported = com.google.android.gms.internal.ads.K3pPNh_2.ANYI(formatSupport, false);
    }

    public final int compareWith(final TrackPriority other)
    {
        return Comparison.ACTIVE.compareBooleans(isSupported, other.isSupported)
                .compareBooleans(isDefault, other.isDefault)
                .getResult();

    }

    @Override
    public int compareTo(Object o)
    {
        return compareWith((TrackPriority) o);
    }
}
