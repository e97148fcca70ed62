package scanlimit;

/**
 * The remote limits on live antivirus scans (minutes and counts); a scan past them replays the
 * cached result.
 */
public final class ScanLimitConfig {
    /** On the install day: the minutes after the install in which every scan is live. */
    public long timestamp;
    /** On the install day: the live scans allowed after that window. */
    public int todayLimit;
    /** Later: the minutes after the last scan in which the cached result is replayed. */
    public long interval;
    /** Later: the live scans allowed a day. */
    public long limit;
}
