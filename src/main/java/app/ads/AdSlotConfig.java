/*
 * Immutable settings for one ad slot: a key, up to two optional SDK versions and an enabled flag,
 * all set once in the constructor and never reassigned.
 */
package app.ads;

import javax.annotation.Nullable;

public final class AdSlotConfig
{
    public final String key;
    @Nullable
    public final SdkVersion primary;
    @Nullable
    public final SdkVersion secondary;
    public final boolean enabled;

    public AdSlotConfig(String key, @Nullable SdkVersion primary, @Nullable SdkVersion secondary, boolean enabled)
    {
        this.key = key;
        this.primary = primary;
        this.secondary = secondary;
        this.enabled = enabled;
    }
}
