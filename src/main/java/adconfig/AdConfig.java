package adconfig;

/** One ad of a scene's group, as the remote ad config lists it. */
public final class AdConfig {
    // The scene (group) name
    public final String scene;
    // The group's number: scenes with the same number share a cache pool
    public final int cacheId;
    public final boolean channelRestricted;
    // Minutes a cached ad stays usable
    public final int expireMinutes;
    // The platform's ad unit / placement id
    public final String id;
    // The ad source: picks the platform loader
    public final String platform;
    public final String adFormat;
    // The ad type: native, interstitial, full screen or splash
    public final String type;
    public final int weight;
    public final int limit;

    public AdConfig(String scene, int cacheId, boolean channelRestricted, int expireMinutes, String id,
                    String platform, String adFormat, String type, int weight, int limit) {
        this.scene = scene;
        this.cacheId = cacheId;
        this.channelRestricted = channelRestricted;
        this.expireMinutes = expireMinutes;
        this.id = id;
        this.platform = platform;
        this.adFormat = adFormat;
        this.type = type;
        this.weight = weight;
        this.limit = limit;
    }
}
