package config;

// The antivirus limits of the remote config: the first section's time and count, the second's time and limit.
public final class CacheSettings {
    public long timestamp;
    public int count;
    public long expiry;
    public int limit;
}
