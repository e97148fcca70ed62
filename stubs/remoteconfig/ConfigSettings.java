// Stand-in for Firebase Remote Config (not served by the registry), under the app's renamed package: the client's
// settings: how long a fetched set stays fresh before the next fetch.
package remoteconfig;

public final class ConfigSettings {
    public final long fetchIntervalSeconds;

    public ConfigSettings(Builder builder) {
        this.fetchIntervalSeconds = builder.fetchIntervalSeconds;
    }

    public static final class Builder {
        public long fetchIntervalSeconds = 12 * 3600L;
    }
}
